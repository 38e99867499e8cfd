/*
 * Binds InfoListModel entries to compact rows that hold only a title, a price and an image,
 * reusing rows through a cached ViewHolder. One constructor keeps a BitmapUtils and the other
 * keeps display options plus a first-display listener. Only the second constructor sets the fields
 * that are later passed to the image loader. Images go through the ImageLoader singleton rather
 * than a loader stored in the adapter.
 */
package com.miremex.jdtejia.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miremex.jdtejia.R;
import com.miremex.jdtejia.util.BrightImgManager;
import com.miremex.library.AnimateFirstDisplayListener;
import com.miremex.library.model.InfoListModel;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MayLikeAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<InfoListModel> item;
	BitmapUtils bitmapUtils ;
	private DisplayImageOptions options;
	private BrightImgManager brightManager;
    private AnimateFirstDisplayListener animateFirstListener;

	public MayLikeAdapter(Context context,List<InfoListModel> item,BitmapUtils bitmapUtils) {
		this.layoutInflater = LayoutInflater.from(context);
		this.item = item;
		this.bitmapUtils = bitmapUtils;
		brightManager=BrightImgManager.getBrightImgManager(context);
	}
	
	public void freebitmap(){
	}
	
	public MayLikeAdapter(Context context,List<InfoListModel> item,DisplayImageOptions op,AnimateFirstDisplayListener animateFirstListener) {
		this.layoutInflater = LayoutInflater.from(context);
		this.item = item;
		this.options = op;
		this.animateFirstListener = animateFirstListener;
		this.brightManager=BrightImgManager.getBrightImgManager(context);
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
			convertView = layoutInflater.inflate(R.layout.item_maylikelist, null);
			holder = new ViewHolder(); 
			holder.title = (TextView)convertView.findViewById(R.id.title_maylikelist);  
			holder.price = (TextView)convertView.findViewById(R.id.price_maylikelist);
			holder.imageView = (ImageView)convertView.findViewById(R.id.img_maylikelist);
			// Storing the holder lets recycled rows reuse the looked-up views instead of searching
			// the layout again.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		InfoListModel info = item.get(position);
		// Title and price are parsed as HTML, so their markup renders as styling.
		holder.title.setText(Html.fromHtml(info.getInfoTitle()));
		holder.price.setText(Html.fromHtml(info.getCommodityPrice()));
		
		String imageUrl = info.getMainImage();
		String newimgurl = "";
		// Non-null, non-empty URLs get _small inserted before the last dot, so a/b.jpg yields
		// a/b_small.jpg. Otherwise the tag set below is the empty string.
		if((!"".equals(imageUrl)) && imageUrl != null ){
			newimgurl = imageUrl.substring(0, imageUrl.lastIndexOf(".")) + "_small" + imageUrl.substring(imageUrl.lastIndexOf("."));	
		}
		// The derived small URL is kept only as the image view's tag; the loader receives the
		// original URL.
		holder.imageView.setTag(newimgurl);
		ImageLoader.getInstance().displayImage(imageUrl, holder.imageView, options, animateFirstListener);

		return convertView;
	}

	
	/**
	 * Holds the three child views looked up once per inflated row.
	 */
	public static class ViewHolder{
		public TextView title;
		public TextView price;
		public ImageView imageView;
	}
}
