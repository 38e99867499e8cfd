/*
 * Binds review records to list rows: each row shows the reviewer's nickname, time, floor, avatar
 * and HTML-parsed review text, with any run of @mentions tinted in the nicknamecolor color. Rows
 * are recycled through a ViewHolder kept in the view's tag. Each review's replies are inflated
 * into a nested LinearLayout as numbered sub-rows. Avatars load through the Universal Image Loader
 * singleton with the options and listener fields.
 */
package com.miremex.jdgouwuzhushou.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.AnimateFirstDisplayListener;
import com.miremex.library.model.ReplyModel;
import com.miremex.library.model.ReviewModel;
import com.miremex.library.widget.CircularImage;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReviewListAdapter extends BaseAdapter {
    private ArrayList<ReviewModel> item;
    private LayoutInflater layoutInflater;
    int nicknamecolor;
    BitmapUtils bitmapUtils;
    public DisplayImageOptions options;
    private AnimateFirstDisplayListener animateFirstListener;
	/**
	 * bitmapUtils is stored here, but getView loads avatars through ImageLoader and passes the
	 * options and listener fields, which this constructor leaves null.
	 */
	public ReviewListAdapter(Context context, ArrayList<ReviewModel> item, BitmapUtils bitmapUtils) {
		super();
		layoutInflater = LayoutInflater.from(context);
		this.item = item;
		this.bitmapUtils = bitmapUtils;
		nicknamecolor = context.getResources().getColor(R.color.xiaomi);
	}
   public ReviewListAdapter(Context context, ArrayList<ReviewModel> item, DisplayImageOptions options, AnimateFirstDisplayListener animateFirstListener) {
		super();
		layoutInflater = LayoutInflater.from(context);
		this.item = item;
		this.options = options;
		this.animateFirstListener = animateFirstListener;
		nicknamecolor = context.getResources().getColor(R.color.xiaomi);
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return item != null ? item.size(): 0;
	}

	@Override
	public Object getItem(int position) {
		return item.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflated with a null parent, so layout params on the XML root are not applied to the
			// row.
			convertView = layoutInflater.inflate(R.layout.item_reviewlsit,null);
			holder = new ViewHolder();
			holder.nickname = (TextView) convertView.findViewById(R.id.review_nickname_tv);
			holder.time = (TextView) convertView.findViewById(R.id.review_time_tv);
			holder.content = (TextView) convertView.findViewById(R.id.review_content_tv);
			holder.imageView = (CircularImage) convertView.findViewById(R.id.review_headimg);
			holder.reviewFloor = (TextView) convertView.findViewById(R.id.review_floor_tv);
			holder.reply_layout = (LinearLayout) convertView.findViewById(R.id.reply_layout_reviewlist);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ReviewModel reviewModel = item.get(position);
		holder.nickname.setText(reviewModel.getNickName());
		holder.time.setText(reviewModel.getReviewTime());
		holder.reviewFloor.setText(reviewModel.getReviewFloor());
		String reviewcontent = reviewModel.getReviewContent();
		// HTML is parsed first, so the mention search and the span offsets work on the displayed
		// text rather than on the markup.
		SpannableString s = new SpannableString(Html.fromHtml(reviewcontent));
		// Matches one or more mentions in a row, each an '@' plus 2 to 16 letters, digits,
		// underscores or CJK ideographs and then a space. For example, in "@abc @xy hi" the whole
		// "@abc @xy " is one match and gets one span; "@a " is too short, and "@abc" at the end of
		// the text has no space, so neither matches.
		Pattern p = Pattern.compile("(@[a-zA-Z\\d_\\u4e00-\\u9fa5]{2,16} )+");
        Matcher m = p.matcher(s);
        while (m.find()) {   
			int start = m.start();   
			int end = m.end();   
			s.setSpan(new ForegroundColorSpan(nicknamecolor),start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 	 }
		holder.content.setText(s);
		String imageUrl = reviewModel.getUserHeadImage();
				ImageLoader.getInstance().displayImage(imageUrl, holder.imageView, options, animateFirstListener);
		// A recycled row still holds the previous review's replies, so the container is emptied
		// and hidden before it is rebuilt. It becomes visible again only when this review has at
		// least one reply.
		holder.reply_layout.setVisibility(View.GONE);
        holder.reply_layout.removeAllViews();
		if (reviewModel.getReplyList()!=null&&reviewModel.getReplyList().size()>0) {
        	// Reply numbers restart at 1 for each review.
        	int num=1;
			for (ReplyModel replyModel : reviewModel.getReplyList()) {
				View view = layoutInflater.inflate(R.layout.item_replylist,null);
				TextView replycontent = (TextView) view.findViewById(R.id.replycontent_tv);
				TextView replynum = (TextView)view.findViewById(R.id.replynum_tv);
				replynum.setText((num++)+"");
				// The reply body is parsed from HTML and joined as plain text into a new HTML
				// string that colors the floor nickname and the rest of the line; that string is
				// parsed again before the mention pass.
				String html = "<font color=\"#2bb8aa\">"+replyModel.getFloorNickname()+"</font>"+"<font color=\"#979595\">："+Html.fromHtml(replyModel.getFloorReviewContent())+"</font>";
				SpannableString s2 = new SpannableString(Html.fromHtml(html));
				Pattern p2 = Pattern.compile("(@[a-zA-Z\\d_\\u4e00-\\u9fa5]{2,16} )+");
		          Matcher m2 = p2.matcher(s2);
		          while (m2.find()) {   
						int start2 = m2.start();   
						int end2 = m2.end();   
						s2.setSpan(new ForegroundColorSpan(nicknamecolor),start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  }
				replycontent.setText(s2);
        	 // 子布局嵌套内循环  
				holder.reply_layout.addView(view);
        	}
        	holder.reply_layout.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	

	/**
	 * Holds the row's child views in the row tag, so recycled rows skip findViewById.
	 */
	private static class ViewHolder{
		public TextView nickname;
		public TextView time;
		public TextView content;
		public TextView reviewFloor;
		public CircularImage imageView;
		public LinearLayout reply_layout ;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
