/*
 * Fills discovery list rows from InfoListModel entries, reusing rows through a ViewHolder stored
 * in each row's tag, and loads each row's image with xUtils BitmapUtils. Both constructors read
 * the active network once and record whether it is Wi-Fi. getView then requests the full-size
 * image on Wi-Fi or when ConfigUtil's big-image setting is on, and a _small variant otherwise. The
 * Wi-Fi flag is a snapshot taken at construction, so a later network change is only seen by a
 * newly built adapter.
 */
package com.miremex.adapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.AnimateFirstDisplayListener;
import com.miremex.library.ConfigUtil;
import com.miremex.library.CustomBitmapLoadCallBack;
import com.miremex.library.TimeFormatUtil;
import com.miremex.library.model.InfoListModel;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class DiscoverAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private ArrayList<InfoListModel> item;
	ConfigUtil config;
	/**
	 * Set only in the constructors from getActiveNetworkInfo; a null network info counts as not
	 * Wi-Fi.
	 */
	private boolean isWifi = false;
	ConnectivityManager connectMgr;
	NetworkInfo info;
	private BitmapUtils bitmapUtils;
	private DisplayImageOptions options;
	private AnimateFirstDisplayListener animateFirstListener;

	public DiscoverAdapter(Context context, ArrayList<InfoListModel> item,
			BitmapUtils bitmapUtils) {
		this.layoutInflater = LayoutInflater.from(context);
		this.item = item;
		config = new ConfigUtil(context);
		this.bitmapUtils = bitmapUtils;
		connectMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		info = connectMgr.getActiveNetworkInfo();
		if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
			isWifi = true;
		} else {
			isWifi = false;
		}
	}

	public DiscoverAdapter(Context context, ArrayList<InfoListModel> item,
			DisplayImageOptions op, AnimateFirstDisplayListener animateFirst) {
		this.layoutInflater = LayoutInflater.from(context);
		this.item = item;
		// This constructor builds its own BitmapUtils, so getView can call bitmapUtils whichever
		// constructor was used.
		this.bitmapUtils = new BitmapUtils(context);
		this.animateFirstListener = animateFirst;
		config = new ConfigUtil(context);
		connectMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		info = connectMgr.getActiveNetworkInfo();
		if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
			isWifi = true;
		} else {
			isWifi = false;
		}
	}

	public static class ViewHolder {
		public TextView title;
		public TextView source;
		public TextView price;
		public TextView commentcount;
		public ImageView imageView;
		public TextView time;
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.item_discover_multilistview, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.title_discoverlist);
			holder.source = (TextView) convertView
					.findViewById(R.id.source_discoverlist);
			holder.price = (TextView) convertView
					.findViewById(R.id.price_discoverlist);
			holder.commentcount = (TextView) convertView
					.findViewById(R.id.commentcount_discoverlist);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.img_discoverlist);
			holder.time = (TextView) convertView
					.findViewById(R.id.time_discoverlist);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		InfoListModel info = item.get(position);
		String newimgurl = "";
		String imageUrl = info.getMainImage();
		if (imageUrl != null && !"".equals(imageUrl)) {

			try {
				// Uses the full URL on Wi-Fi or with the big-image setting on; otherwise _small
				// goes before the last dot, e.g. img/a.jpg becomes img/a_small.jpg.
				if (isWifi || config.getIsBigImage()) {
					// 大图

					newimgurl = imageUrl;
				} else {
					// 小图
					newimgurl = imageUrl.substring(0,
							imageUrl.lastIndexOf("."))
							+ "_small"
							+ imageUrl.substring(imageUrl.lastIndexOf("."));
				}

			} catch (NumberFormatException e) {
				// A NumberFormatException raised in this block falls back to the unchanged URL.
				newimgurl = imageUrl;
				e.printStackTrace();

			}
			bitmapUtils.display(holder.imageView, newimgurl,
					new CustomBitmapLoadCallBack());
			// The image view's tag records the URL that was requested for it.
			holder.imageView.setTag(newimgurl);
		} else {
			// Rows with no image URL show plain white, so a recycled row doesn't keep the previous
			// picture.
			holder.imageView.setImageResource(android.R.color.white);
		}

		holder.title.setText(Html.fromHtml(info.getInfoTitle()));
		holder.source.setText(Html.fromHtml(info.getMallName()));
		holder.price.setText(Html.fromHtml(info.getCommodityPrice()));

		holder.commentcount.setText(info.getIsGood());

		// The time shown here is the entry's update time, formatted by TimeFormatUtil.
		holder.time.setText(TimeFormatUtil.FormatTime(info.getUpdateTime()));

		return convertView;

	}
}
