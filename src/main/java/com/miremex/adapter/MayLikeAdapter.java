/*
 * Binds a list of InfoListModel entries to the rows of a "may like" list. Each row shows an
 * HTML-formatted title and price and loads the item's main image through the shared Universal
 * Image Loader instance. getView reuses inflated rows through a ViewHolder kept in the row's tag,
 * so the child views are looked up only when a row is first inflated. The choice of constructor
 * decides whether display options and a first-display listener are set; the BitmapUtils
 * constructor leaves both null.
 */
package com.miremex.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.AnimateFirstDisplayListener;
import com.miremex.library.model.InfoListModel;
import com.miremex.util.BrightImgManager;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MayLikeAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<InfoListModel> item = null;
	private DisplayImageOptions options;
	private AnimateFirstDisplayListener animateFirstListener;
	BitmapUtils bitmapUtils;
	private BrightImgManager brightManager;

	/**
	 * Leaves options and animateFirstListener null, so getView hands the loader null for both.
	 */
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
						  DisplayImageOptions op, AnimateFirstDisplayListener animateFirstListener) {
		layoutInflater = LayoutInflater.from(context);
		this.item = item;
		this.options = op;
		this.animateFirstListener = animateFirstListener;
		brightManager = BrightImgManager.getBrightImgManager(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list asks for no rows and getItem and getView are
		// not reached with it.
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
		// A view is inflated and its holder built only when no recycled row is offered; otherwise
		// the holder stored in the tag is reused.
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.item_maylikelist, null);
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

		String imageUrl = item.get(position).getMainImage();
		// 获取小图Url
		String newimgurl = "";
		if (imageUrl != null && !"".equals(imageUrl)) {
			newimgurl = imageUrl.substring(0, imageUrl.lastIndexOf("."));
			newimgurl += "_small";
			newimgurl += imageUrl.substring(imageUrl.lastIndexOf("."));
		}

		// Only the derived small address is stored as the view's tag; the loader below is given
		// the original main-image address.
		holder.imageView.setTag(newimgurl);//记录有用的图片地址
		ImageLoader.getInstance().displayImage(imageUrl, holder.imageView,
				options, animateFirstListener);
		return convertView;
	}

	/**
	 * Caches a row's child views so that recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		public TextView price;
		public TextView title;
		public ImageView imageView;
	}
}
