/*
 * Turns a list of UserSendReviewModel into rows of item_myreview, each showing the item title, the
 * review text, the review time and the item image. The review text is converted from HTML, and any
 * "@nickname " mentions at its start are coloured with a colour read once in the constructor.
 * Images load through the ImageLoader singleton. The two constructors differ only in whether they
 * store a BitmapUtils.
 */
package com.miremex.ui.jd.user_content;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.model.UserSendReviewModel;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MySendReviewAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private ArrayList<UserSendReviewModel> item;
	BitmapUtils bitmapUtils;
	/**
	 * Read once from R.color.xiaomi when the adapter is built and used for every mention span.
	 */
	int nicknamecolor ;

	public MySendReviewAdapter(Context context, ArrayList<UserSendReviewModel> item,BitmapUtils bitmapUtils) {
		layoutInflater = LayoutInflater.from(context);
		this.item = item;
		this.bitmapUtils = bitmapUtils;
		nicknamecolor = context.getResources().getColor(R.color.xiaomi);
	}

	public MySendReviewAdapter(Context context, ArrayList<UserSendReviewModel> item) {
		layoutInflater = LayoutInflater.from(context);
		this.item = item;
		nicknamecolor = context.getResources().getColor(R.color.xiaomi);
	}

	@Override
	public int getCount() {
		// A null list gives a count of zero, so no rows are drawn.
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
		// Holder pattern: inflate and cache the child views in the tag on first use, and read them
		// back from the tag on reuse.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_myreview,
					null);
			holder = new ViewHolder();
			holder.infotitle = (TextView) convertView
					.findViewById(R.id.infotitle_myreview);
			holder.content = (TextView) convertView
					.findViewById(R.id.reviewcontent_myreview);
			holder.time = (TextView) convertView
					.findViewById(R.id.time_myreview);
			holder.imageview = (ImageView) convertView
					.findViewById(R.id.image_myreview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.infotitle.setText(item.get(position).getInfoTitle());
		
		String reviewcontent = item.get(position).getReviewContent();
		// The markup is removed before matching, so the match positions line up with the text the
		// user sees.
		SpannableString s = new SpannableString(Html.fromHtml(reviewcontent));
		// colour the leading "@nickname " mentions
	    Pattern p = Pattern.compile("^(@[a-zA-Z\\d_\\u4e00-\\u9fa5]{2,16} )+");
	    Matcher m = p.matcher(s);
	    // Because the pattern is anchored with ^, find succeeds at most once, so at most one span
	    // is added.
	    while (m.find()) {
	        int start = m.start();
	        int end = m.end();
	        s.setSpan(new ForegroundColorSpan(nicknamecolor), start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    }
	    
	    holder.content.setText(s);
		
		holder.time.setText(item.get(position).getReviewTime());

		// Loads the image for this row's item into the recycled ImageView using the loader's
		// default display settings, since no options are passed here.
		ImageLoader.getInstance().displayImage(item.get(position).getInfoImage(), holder.imageview);

		return convertView;
	}

	public static class ViewHolder {
		public TextView content;
		public ImageView imageview;
		public TextView time;
		public TextView infotitle;
	}
}
