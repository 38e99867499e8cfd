/*
 * Binds ReviewModel entries to comment rows showing a nickname, time, floor, circular avatar and
 * HTML content with @mentions recolored, plus a reply list built inside each row. Either
 * constructor resolves the mention color once from resources, and that color is reused for review
 * text and replies. Reply rows are inflated on every bind and added to a LinearLayout, so a
 * recycled row's container is emptied before new replies are added.
 */
package com.miremex.jdtejia.adapter;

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

import com.miremex.jdtejia.R;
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

	private LayoutInflater layoutInflater;
	private ArrayList<ReviewModel> item;
	BitmapUtils bitmapUtils ;
	int nicknamecolor;
	public DisplayImageOptions options;
    private AnimateFirstDisplayListener animateFirstListener;
	
	public ReviewListAdapter(Context context,ArrayList<ReviewModel> item,BitmapUtils bitmapUtils) {
		this.layoutInflater = LayoutInflater.from(context);
		this.item = item;
		this.bitmapUtils = bitmapUtils;
		nicknamecolor = context.getResources().getColor(R.color.xiaomi);
	}
	
	public ReviewListAdapter(Context context,ArrayList<ReviewModel> item,DisplayImageOptions options,AnimateFirstDisplayListener animateFirstListener) {
		this.layoutInflater = LayoutInflater.from(context);
		this.item = item;
		this.options = options;
		this.animateFirstListener = animateFirstListener;
		nicknamecolor = context.getResources().getColor(R.color.xiaomi);
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return item != null ? item.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return item.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_reviewlsit, null);
			holder = new ViewHolder(); 
			holder.nickname = (TextView)convertView.findViewById(R.id.review_nickname_tv);  
			holder.time = (TextView)convertView.findViewById(R.id.review_time_tv);
			holder.content = (TextView)convertView.findViewById(R.id.review_content_tv);
			holder.imageView = (CircularImage)convertView.findViewById(R.id.review_headimg);
			holder.reviewFloor = (TextView)convertView.findViewById(R.id.review_floor_tv);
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
        // @昵称 高亮显示
        SpannableString s = new SpannableString(Html.fromHtml(reviewcontent));
        // A match is one or more consecutive mentions, each an @ followed by 2 to 16 letters,
        // digits, underscores or CJK ideographs and then a space. In "@ab @cd hi" the single match
        // "@ab @cd " is colored as one span. A mention at the very end of the text with no
        // trailing space is not matched.
        Pattern p = Pattern.compile("(@[a-zA-Z\\d_\\u4e00-\\u9fa5]{2,16} )+");
        Matcher m = p.matcher(s);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            // EXCLUSIVE_EXCLUSIVE keeps the color from extending to text inserted at either edge
            // of the span.
            s.setSpan(new ForegroundColorSpan(nicknamecolor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.content.setText(s);

		
		String imageUrl = reviewModel.getUserHeadImage();
		// The avatar loads through the ImageLoader singleton; options and listener are null when
		// the first constructor was used.
		ImageLoader.getInstance().displayImage(imageUrl, holder.imageView, options,animateFirstListener);

		
		//设置回复列表
		holder.reply_layout.setVisibility(View.GONE);
		// Both resets are needed because a recycled row still holds the previous review's reply
		// views and visibility. Without removeAllViews, replies from earlier rows would pile up.
		holder.reply_layout.removeAllViews();
		
		if(reviewModel.getReplyList() != null && reviewModel.getReplyList().size() >0){
		    // Reply numbers start at 1 and increase per reply in list order.
		    int num=1;
            for (ReplyModel replyModel : reviewModel.getReplyList()) {
                View view = layoutInflater.inflate(R.layout.item_replylist, null);
                TextView replycontent = (TextView)view.findViewById(R.id.replycontent_tv);  
                TextView replynum = (TextView)view.findViewById(R.id.replynum_tv);
                replynum.setText(num++ +"");
                // The inner fromHtml result becomes plain text through string concatenation, so
                // its own styling is lost. Only the two font colors wrapped around the nickname
                // and the content apply after the outer parse.
                String html = "<font color=\"#2bb8aa\">"+ replyModel.getFloorNickname() +"</font><font color=\"#979595\">：" + Html.fromHtml(replyModel.getFloorReviewContent()) + "</font>";
                SpannableString s2 = new SpannableString(Html.fromHtml(html));
                // Uses the same pattern as the review body, so mentions inside replies get the
                // same color.
                Pattern p2 = Pattern.compile("(@[a-zA-Z\\d_\\u4e00-\\u9fa5]{2,16} )+");
                Matcher m2 = p2.matcher(s2);
                while (m2.find()) {
                    int start = m2.start();
                    int end = m2.end();
                    s2.setSpan(new ForegroundColorSpan(nicknamecolor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                replycontent.setText(s2);
                holder.reply_layout.addView(view);
		    }
            // Shown only when at least one reply was added; a null or empty reply list leaves the
            // container hidden from the reset.
            holder.reply_layout.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	@Override
	public void notifyDataSetChanged() {
	    super.notifyDataSetChanged();
	}

    /**
     * Holds the child views looked up once per inflated row; the reply container is refilled on
     * each bind.
     */
    private static class ViewHolder{
		public TextView nickname;
		public TextView time;
		public TextView reviewFloor;
		public TextView content;
		public CircularImage imageView;
		public LinearLayout reply_layout;
	}
}
