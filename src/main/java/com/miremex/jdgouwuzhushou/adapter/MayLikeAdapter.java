/*
 * Binds InfoListModel entries to item_maylikelist rows that show only a title, a price and an
 * image. Images go through the Universal Image Loader singleton with the options and
 * animateFirstListener from the second constructor. With the first constructor both of those stay
 * null. Rows are recycled through a ViewHolder kept as the view's tag.
 */
package com.miremex.jdgouwuzhushou.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.jdgouwuzhushou.util.BrightImgManager;
import com.miremex.library.AnimateFirstDisplayListener;
import com.miremex.library.model.InfoListModel;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MayLikeAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;

	private List<InfoListModel> item;

	BitmapUtils bitmapUtils;

	private BrightImgManager brightManager;

	private DisplayImageOptions options;

	private AnimateFirstDisplayListener animateFirstListener;

	public MayLikeAdapter(Context context, List<InfoListModel> item,
			BitmapUtils bitmapUtils) {
		layoutInflater = LayoutInflater.from(context);
		this.item = item;
		this.bitmapUtils = bitmapUtils;
		brightManager = BrightImgManager.getBrightImgManager(context);
	}

	public void freebitmap() {

	}

	public MayLikeAdapter(Context context, List<InfoListModel> item,
			DisplayImageOptions op,
			AnimateFirstDisplayListener animateFirstListener) {
		layoutInflater = LayoutInflater.from(context);
		this.item = item;
		options = op;
		this.animateFirstListener = animateFirstListener;
		brightManager = BrightImgManager.getBrightImgManager(context);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows instead of failing.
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
		// With no recycled row, the layout is inflated and its three child views are cached in a
		// ViewHolder tag. Recycled rows reuse that holder.
		if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_maylikelist, null);

			holder = new ViewHolder();
			holder.title = (TextView) convertView
                            .findViewById(R.id.title_maylikelist);
			holder.price = (TextView) convertView
                            .findViewById(R.id.price_maylikelist);
			holder.imageView = (ImageView) convertView
                            .findViewById(R.id.img_maylikelist);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		InfoListModel info = item.get(position);

		holder.title.setText(Html.fromHtml(info.getInfoTitle()));

		holder.price.setText(Html.fromHtml(info.getCommodityPrice()));

		String imageUrl = info.getMainImage();

		String newimgurl = "";
		// The suffix is inserted before the last dot, so "img/a.jpg" becomes "img/a_small.jpg".
		if (imageUrl != null && !"".equals(imageUrl)) {
			newimgurl = imageUrl.substring(0, imageUrl.lastIndexOf("."))
					+ "_small"
					+ imageUrl.substring(imageUrl.lastIndexOf("."));
		}
		// The view's tag holds the "_small" URL, or an empty string when the entry has no image.
		// The full URL is what gets displayed below.
		holder.imageView.setTag(newimgurl);

		// Universal Image Loader needs its singleton initialised before displayImage is called on
		// it.
		ImageLoader.getInstance().displayImage(imageUrl, holder.imageView,
						options, animateFirstListener);

		return convertView;
	}

	/**
	 * Holds only the title, price and image views that getView fills on each bind.
	 */
	public static class ViewHolder {
		public TextView title;
		public TextView price;
		public ImageView imageView;

	}
}
