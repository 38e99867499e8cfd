/*
 * Renders a list of ReviewModel comments, each with nickname, time, floor label, HTML content, a
 * circular avatar and a nested block of replies. Mentions of the form "@name " in the review text
 * and in each reply are found with a regular expression and coloured with nicknamecolor. The reply
 * block is rebuilt on every bind, because rows are recycled and would otherwise carry the previous
 * item's replies. Avatars load through the shared Universal Image Loader with whatever options and
 * listener the chosen constructor set.
 */
package com.miremex.adapter;

import android.content.Context;
import android.text.Html;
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

/**
 * 留言列表适配器
 */
public class ReviewListAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private ArrayList<ReviewModel> item = null;
	BitmapUtils bitmapUtils;
	/**
	 * Mention colour, read from resources once in either constructor.
	 */
	int nicknamecolor;
	/**
	 * Stays null when the BitmapUtils constructor is used, and is passed to the loader as is.
	 */
	public DisplayImageOptions options;
	private AnimateFirstDisplayListener animateFirstListener;

	public ReviewListAdapter(Context context, ArrayList<ReviewModel> item,
							 BitmapUtils bitmapUtils) {
		layoutInflater = LayoutInflater.from(context);
		this.item = item;
		this.bitmapUtils = bitmapUtils;
		nicknamecolor = context.getResources().getColor(R.color.xiaomi);
	}

	public ReviewListAdapter(Context context, ArrayList<ReviewModel> item,
							 DisplayImageOptions options, AnimateFirstDisplayListener animateFirstListener) {
		layoutInflater = LayoutInflater.from(context);
		this.item = item;
		this.options = options;
		this.animateFirstListener = animateFirstListener;
		nicknamecolor = context.getResources().getColor(R.color.xiaomi);
	}

	@Override
	public int getCount() {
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
			convertView = layoutInflater.inflate(R.layout.item_reviewlsit,
					null);
			holder = new ViewHolder();
			holder.nickname = (TextView) convertView
					.findViewById(R.id.review_nickname_tv);
			holder.time = (TextView) convertView
					.findViewById(R.id.review_time_tv);
			holder.content = (TextView) convertView
					.findViewById(R.id.review_content_tv);
			holder.imageView = (CircularImage) convertView
					.findViewById(R.id.review_headimg);
			holder.reviewFloor = (TextView) convertView
					.findViewById(R.id.review_floor_tv);
			holder.reply_layout = (LinearLayout) convertView
					.findViewById(R.id.reply_layout_reviewlist);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ReviewModel reviewModel = item.get(position);

		holder.nickname.setText(reviewModel.getNickName());
		holder.time.setText(reviewModel.getReviewTime());
		holder.reviewFloor.setText(reviewModel.getReviewFloor());

		String reviewcontent = reviewModel.getReviewContent();
		// The HTML is parsed first and the pattern is matched against the resulting visible text,
		// so span offsets line up with what the TextView displays.
		SpannableString s = new SpannableString(Html.fromHtml(reviewcontent));
		// Matches one or more back-to-back mentions, each an '@' plus 2 to 16 ASCII letters,
		// digits, underscores or CJK characters followed by a space. For "@小明 你好" the span covers
		// offsets 0 to 4, the "@小明 " part. A mention with no trailing space, such as one at the
		// very end of the text, is not matched.
		String regex = "(@[a-zA-Z\\d_\\u4e00-\\u9fa5]{2,16} )+";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(s);
		while (m.find()) {
			int start = m.start();
			int end = m.end();
			s.setSpan(new ForegroundColorSpan(nicknamecolor), start, end,
					SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		holder.content.setText(s);

		String imageUrl = item.get(position).getUserHeadImage();
		ImageLoader.getInstance().displayImage(imageUrl, holder.imageView,
				options, animateFirstListener);

		// The block is hidden and emptied first so a recycled row never shows its previous
		// review's replies; it becomes visible again only when this review has at least one reply.
		holder.reply_layout.setVisibility(View.GONE);
		holder.reply_layout.removeAllViews();

		if (reviewModel.getReplyList() != null
				&& reviewModel.getReplyList().size() > 0) {
			// Reply numbers count up from 1 in list order.
			int num = 1;
			for (ReplyModel replyModel : reviewModel.getReplyList()) {
				View view = layoutInflater.inflate(R.layout.item_replylist,
						null);
				TextView replycontent = (TextView) view
						.findViewById(R.id.replycontent_tv);
				TextView replynum = (TextView) view
						.findViewById(R.id.replynum_tv);
				replynum.setText((num ++) + "");
				// The reply content is parsed by Html.fromHtml and concatenated as plain text, and
				// the whole string is then parsed again so that the nickname and the content get
				// separate font colours.
				String html = "<font color=\"#2bb8aa\">"
						+ replyModel.getFloorNickname()
						+ "</font><font color=\"#979595\">：" + Html.fromHtml(replyModel.getFloorReviewContent())
						+ "</font>";
				SpannableString s2 = new SpannableString(Html.fromHtml(html));
				// Same mention pattern as for the review body, matched against the parsed reply
				// text, which includes the nickname and the full-width colon.
				String regex2 = "(@[a-zA-Z\\d_\\u4e00-\\u9fa5]{2,16} )+";
				Pattern p2 = Pattern.compile(regex2);
				Matcher m2 = p2.matcher(s2);
				while (m2.find()) {
					int start = m2.start();
					int end = m2.end();
					s2.setSpan(new ForegroundColorSpan(nicknamecolor),
							start, end,
							SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				replycontent.setText(s2);
				// A new reply view is inflated for each reply on every bind; none are reused.
				holder.reply_layout.addView(view);
			}
			holder.reply_layout.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	private static class ViewHolder {
		public TextView nickname;
		public TextView content;
		public TextView time;
		public TextView reviewFloor;
		public CircularImage imageView;
		public LinearLayout reply_layout;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
