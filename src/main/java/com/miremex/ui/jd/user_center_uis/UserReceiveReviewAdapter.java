/*
 * Binds each UserReceiveReviewModel to an item_myreceivereview row showing item title, review
 * text, time, a "from" nickname line and an image loaded by URL through the ImageLoader singleton.
 * Review text is parsed as HTML, then a leading run of @mentions is colored with nicknamecolor.
 * The three constructors differ only in which extra object they keep (BitmapUtils,
 * DisplayImageOptions or the Context); each of them stores the inflater and the list and resolves
 * the color.
 */
package com.miremex.ui.jd.user_center_uis;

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
import com.miremex.library.model.UserReceiveReviewModel;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserReceiveReviewAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private Context context;
	private ArrayList<UserReceiveReviewModel> item;
	// XUtils BitmapUtils
	BitmapUtils bitmapUtils;
	// ImageLoader options
	public DisplayImageOptions options;
	/**
	 * Resolved once per constructor so getView does not look the resource up for every row.
	 */
	int nicknamecolor;

	public UserReceiveReviewAdapter(Context context,
			ArrayList<UserReceiveReviewModel> item, BitmapUtils bitmapUtils) {
		this.layoutInflater = LayoutInflater.from(context);
		this.item = item;
		this.bitmapUtils = bitmapUtils;
		nicknamecolor=context.getResources().getColor(R.color.xiaomi);
	}

	public UserReceiveReviewAdapter(Context context,
			ArrayList<UserReceiveReviewModel> item, DisplayImageOptions options) {
		this.layoutInflater = LayoutInflater.from(context);
		this.item = item;
		this.options = options;
		nicknamecolor=context.getResources().getColor(R.color.xiaomi);
	}

	public UserReceiveReviewAdapter(Context context,
			ArrayList<UserReceiveReviewModel> item) {
		this.layoutInflater = LayoutInflater.from(context);
		this.context = context;
		this.item = item;
		nicknamecolor=context.getResources().getColor(R.color.xiaomi);
	}

	@Override
	public int getCount() {

		// A null list is shown as zero rows rather than failing.
		return item != null ? item.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		// Uses ArrayList.get, so an out-of-range position throws IndexOutOfBoundsException.
		return item.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just its position; ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Child views are looked up only when a row is inflated; recycled rows take their holder
		// back from the tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.item_myreceivereview, null);
			holder = new ViewHolder();
			// 初始化控件
			holder.infotitle = (TextView) convertView
					.findViewById(R.id.infotitle_myreceiviereview);

			holder.content = (TextView) convertView
					.findViewById(R.id.reviewcontent_myreceiviereview);
			holder.time = (TextView) convertView
					.findViewById(R.id.time_myreceiviereview);
			holder.nickname = (TextView) convertView
					.findViewById(R.id.nickname_myreceiviereview);
			holder.imageview = (ImageView) convertView
					.findViewById(R.id.image_myreceiviereview);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 设置数据
		holder.infotitle.setText(item.get(position).getInfoTitle());
		String reviewcontent =item.get(position).getReviewContent();
		// fromHtml turns markup into styled text, and the SpannableString copy can take the extra
		// color span.
		SpannableString s = new SpannableString(Html.fromHtml(reviewcontent));
		// Anchored at the start: one or more groups of "@", 2 to 16 letters, digits, underscores
		// or CJK ideographs, and a space. For "@abc @xy12 hi" it matches "@abc @xy12 " (0 to 11),
		// so only "hi" stays uncolored.
		Pattern p = Pattern.compile("^(@[a-zA-Z\\d_\\u4e00-\\u9fa5]{2,16} )+"); // 正则表达式
		Matcher m = p.matcher(s);
		// Without MULTILINE, ^ matches only at offset 0, so this loop colors at most one span.
		while (m.find()) {
			int start = m.start();
			int end = m.end();
			s.setSpan(new ForegroundColorSpan(nicknamecolor), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		}
		holder.content.setText(s);
		holder.time.setText(item.get(position).getReviewTime());
		// Wraps the nickname in quote marks after the "from" prefix.
		holder.nickname.setText("来自“" + item.get(position).getNickName() + "”");
		
		ImageLoader.getInstance().displayImage(
				  item.get(position).getInfoImage(), holder.imageview);

		return convertView;
	}

	/**
	 * Caches a row's five child views so rebinding skips findViewById.
	 */
	public static class ViewHolder {
		public TextView infotitle;
		public TextView content;
		public TextView time;
		public ImageView imageview;
		public TextView nickname;

	}
}
