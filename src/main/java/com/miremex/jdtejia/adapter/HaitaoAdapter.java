/*
 * Binds a list of InfoListModel entries to recycled list rows. Each row shows a title, mall
 * source, price, a count text, a formatted time, a main image and at most one colored tag. The two
 * constructors differ in image setup: one keeps a BitmapUtils, the other keeps display options and
 * a first-display listener, and both fetch the BrightImgManager and the ImageLoader for the
 * context. getView reuses a ViewHolder cached in the row's tag, so each bind must reset every view
 * that an earlier item may have changed.
 */
package com.miremex.jdtejia.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miremex.jdtejia.R;
import com.miremex.jdtejia.util.BrightImgManager;
import com.miremex.jdtejia.util.GlobalContext;
import com.miremex.library.AnimateFirstDisplayListener;
import com.miremex.library.TimeFormatUtil;
import com.miremex.library.model.InfoListModel;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HaitaoAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<InfoListModel> item;
	BitmapUtils bitmapUtils ;
	/**
	 * Set only by the second constructor; with the first constructor it stays null and is passed
	 * to displayImage as null.
	 */
	private DisplayImageOptions options;
	private BrightImgManager brightManager;
	private ImageLoader imageLoader;
	private AnimateFirstDisplayListener animateFirstListener;
	public HaitaoAdapter(Context context,List<InfoListModel> item,BitmapUtils bitmapUtils) {
		this.layoutInflater = LayoutInflater.from(context);
		this.item = item;
		this.bitmapUtils = bitmapUtils;
		brightManager=BrightImgManager.getBrightImgManager(context);
		imageLoader = GlobalContext.getImageLoader(context);
	}
	
	public void freebitmap(){
	}
	
	public HaitaoAdapter(Context context,List<InfoListModel> item,DisplayImageOptions op,AnimateFirstDisplayListener animateFirstListener) {
		this.layoutInflater = LayoutInflater.from(context);
		this.item = item;
		this.options = op;
		this.animateFirstListener = animateFirstListener;
		this.brightManager=BrightImgManager.getBrightImgManager(context);
		imageLoader = GlobalContext.getImageLoader(context);
	}
	
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, so nothing is drawn. getItem and getView still index
		// the list directly.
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
			convertView = layoutInflater.inflate(R.layout.item_recommendlist, null);
			holder = new ViewHolder(); 
			holder.title = (TextView)convertView.findViewById(R.id.title_discoverlist);  
			holder.source = (TextView)convertView.findViewById(R.id.source_discoverlist);
			holder.price = (TextView)convertView.findViewById(R.id.price_discoverlist);
			holder.commentcount = (TextView)convertView.findViewById(R.id.commentcount_discoverlist);
			holder.imageView = (ImageView)convertView.findViewById(R.id.img_discoverlist);
			holder.time = (TextView)convertView.findViewById(R.id.time_discoverlist);
			holder.tagimageview = (ImageView)convertView.findViewById(R.id.tag_img);
			holder.tag_layout = (LinearLayout) convertView.findViewById(R.id.tag_layout_rec);
			holder.tag_tv = (TextView) convertView.findViewById(R.id.tag_tv_rec);
			// The holder stored here is what the else branch reads back, so a recycled row skips
			// the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		InfoListModel info = item.get(position);
		int salestatus = info.getSaleStatus();
		String brighturl = info.getBrightUrl();
		// Hidden first because a recycled row may still show its previous item's tag; only the
		// branches below make it visible again.
		holder.tag_layout.setVisibility(View.GONE);
		int isTop = info.getIsTop();
		// At most one tag shows, checked in this order: a non-zero sale status (grey background,
		// text set by BrightImgManager), then isTop equal to 2 (fixed text on the bar color), then
		// a non-empty bright URL (text set by BrightImgManager). For example, saleStatus 0 with
		// isTop 2 and a bright URL set shows the fixed text, because that branch is reached before
		// the URL is checked.
		if(salestatus != 0){
		    holder.tag_layout.setVisibility(View.VISIBLE);
            holder.tag_layout.setBackgroundResource(R.color.deepgrey);
		    brightManager.setSalesStatues(salestatus, holder.tag_tv);
		} else if(isTop == 2){
            holder.tag_layout.setBackgroundResource(R.color.barcolor);
            holder.tag_layout.setVisibility(View.VISIBLE);
            holder.tag_tv.setText("置顶");	            
		} else if(brighturl != null && !"".equals(brighturl)){
            holder.tag_layout.setBackgroundResource(R.color.barcolor);
			holder.tag_layout.setVisibility(View.VISIBLE);
			brightManager.settag(brighturl, holder.tag_tv);
		} else {
			holder.tagimageview.setImageResource(R.color.transcolor);
		}
		// Titles, mall names and prices are parsed as HTML, so markup in the model strings renders
		// as styled text.
		holder.title.setText(Html.fromHtml(info.getInfoTitle()));
		
		// The source line collapses when the mall name is null or empty, and is shown again for
		// rows that have one.
		if(TextUtils.isEmpty(info.getMallName())){
			holder.source.setVisibility(View.GONE);
		} else{
			holder.source.setVisibility(View.VISIBLE);
			holder.source.setText(Html.fromHtml(info.getMallName()));
		}
		// Visibility is set on every bind so a recycled row always shows the time, formatted from
		// the raw info time by TimeFormatUtil.
		holder.time.setVisibility(View.VISIBLE);
		holder.time.setText(TimeFormatUtil.FormatTime(info.getInfoTime()));
		
		holder.price.setText(Html.fromHtml(info.getCommodityPrice()));
		holder.commentcount.setText(info.getIsGood());
		
		
		String imageUrl = info.getMainImage();
		String newimgurl="";
		// Passes only for a non-null, non-empty URL; the order of the checks keeps a null URL from
		// being dereferenced. A name such as a/b.jpg becomes a/b_small.jpg by inserting the suffix
		// before the last dot. The display call below is given the original URL, not this derived
		// one.
		if((!"".equals(imageUrl)) && imageUrl != null ){
			newimgurl = imageUrl.substring(0, imageUrl.lastIndexOf(".")) + "_small" + imageUrl.substring(imageUrl.lastIndexOf("."));	
		}
		imageLoader.displayImage(imageUrl, holder.imageView, options,animateFirstListener);
		
		return convertView;
	}

	
	/**
	 * Caches a row's child views so they are looked up once per inflated row; getView fills every
	 * field.
	 */
	public static class ViewHolder{
		public TextView title;
		public TextView source;
		public TextView price;
		public TextView commentcount;
		public TextView time;
		public ImageView tagimageview;
		public ImageView imageView;
		public LinearLayout tag_layout;
		public TextView tag_tv;
	}
}
