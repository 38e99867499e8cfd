/*
 * Binds a user's posted reviews to ListView rows showing the reviewed item's title, image, time
 * and review text, with a leading run of @mentions tinted. Either constructor fixes the list and
 * the nickname color. getView reuses rows through a ViewHolder in the tag, renders the review
 * HTML, colors the mention prefix, and loads the image through the ImageLoader singleton with the
 * options field.
 */
package com.miremex.jdgouwuzhushou.ui.user_content;

import android.annotation.SuppressLint;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MySendReviewAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private ArrayList<UserSendReviewModel> item;
	BitmapUtils bitmapUtils;
	private DisplayImageOptions options;
	int nicknamecolor;

	/**
	 * 
	 * @param context
	 * @param item
	 *            数据源
	 * @param bitmapUtils
	 */
	public MySendReviewAdapter(Context context, ArrayList<UserSendReviewModel> item, BitmapUtils bitmapUtils) {
		layoutInflater = LayoutInflater.from(context);
		this.item = item;
		this.bitmapUtils = bitmapUtils;
		// Resolved once per adapter and applied to every mention span in getView.
		nicknamecolor=context.getResources().getColor(R.color.xiaomi);
	}
	public MySendReviewAdapter(Context context, ArrayList<UserSendReviewModel> item, DisplayImageOptions options) {
		layoutInflater = LayoutInflater.from(context);
		this.item = item;
		this.options = options;
		nicknamecolor=context.getResources().getColor(R.color.xiaomi);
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_myreview, null);
			holder = new ViewHolder();
			holder.infotitle = (TextView) convertView.findViewById(R.id.infotitle_myreview);
			holder.content = (TextView) convertView.findViewById(R.id.reviewcontent_myreview);
			holder.time = (TextView) convertView.findViewById(R.id.time_myreview);
			holder.imageview = (ImageView) convertView.findViewById(R.id.image_myreview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.infotitle.setText(item.get(position).getInfoTitle());

		String reviewcontent=item.get(position).getReviewContent();
		// Wrapping the rendered HTML in a SpannableString keeps its formatting spans and lets a
		// color span be laid on top.
		SpannableString s=new SpannableString(Html.fromHtml(reviewcontent));
		// Because of the ^ anchor only a prefix can match, so the loop runs at most once, and the
		// + makes consecutive mentions a single match. Each name is 2 to 16 letters, digits,
		// underscores or CJK characters and must be followed by a space. Example: "@alice @bob_1
		// great" matches 0 to 14, covering both mentions; "@a hi" matches nothing.
		Pattern p=Pattern.compile("^(@[a-zA-Z\\d_\\u4e00-\\u9fa5]{2,16} )+");
		Matcher m=p.matcher(s);
		while(m.find()){
			int start=m.start();
			int end=m.end();

			// EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the colored range.
			s.setSpan(new ForegroundColorSpan(nicknamecolor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		holder.content.setText(s);
		holder.time.setText(item.get(position).getReviewTime());
		
		ImageLoader.getInstance().displayImage(item.get(position).getInfoImage(), holder.imageview, options);

		return convertView;
	}

	public static class ViewHolder {
		public TextView infotitle, content, time;
		public ImageView imageview;
	}



}
