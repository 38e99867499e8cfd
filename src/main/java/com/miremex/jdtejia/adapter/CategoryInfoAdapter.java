/*
 * Binds InfoListModel items to item_recommendlist rows, reusing rows through a ViewHolder stored
 * as each row's tag. Each row shows a tag strip chosen by priority (sale status, then pinned, then
 * a bright-tag URL), HTML-rendered title, mall and price, a formatted time, and a thumbnail whose
 * URL has "_small" inserted before the extension. The constructor used decides the image loader:
 * one supplies a BitmapUtils, the other takes an ImageLoader from GlobalContext, and getView uses
 * BitmapUtils whenever it is non-null.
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
import com.miremex.library.CustomBitmapLoadCallBack;
import com.miremex.library.TimeFormatUtil;
import com.miremex.library.model.InfoListModel;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CategoryInfoAdapter  extends BaseAdapter{
	private LayoutInflater layoutInflater;
	private List<InfoListModel> item;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private AnimateFirstDisplayListener animateFirstListener;
	private BrightImgManager brightManager;
	/**
	 * Holds the child views found once per inflated row, so a reused row skips the findViewById
	 * lookups.
	 */
	public static class ViewHolder  {
		public ImageView imageView;
		public TextView  title;
		public TextView  source;
		public TextView  price;
		public TextView commentcount;
		public TextView time;
		public LinearLayout tag_layout;
		public TextView tag_tv;
		public ImageView tagimageview;
	}
	
	public void freebitmap(){
	}
	
	/**
	 * With this constructor, imageLoader and options stay null, so bu must be non-null for getView
	 * to load images.
	 */
	public CategoryInfoAdapter(Context context, List<InfoListModel> itemlist, BitmapUtils bu) {
		layoutInflater = LayoutInflater.from(context);
		this.item = itemlist;
		this.bitmapUtils=bu;
		this.brightManager=BrightImgManager.getBrightImgManager(context);
	}
	
	 /**
	  * Left null by the second constructor, which is what sends getView to the imageLoader branch.
	  */
	 BitmapUtils bitmapUtils;
	public CategoryInfoAdapter(Context context, List<InfoListModel> itemlist, DisplayImageOptions op, AnimateFirstDisplayListener animateFirstListener) {
		layoutInflater = LayoutInflater.from(context);
		this.item = itemlist;
		this.options = op;
		this.animateFirstListener= animateFirstListener;
		this.brightManager=BrightImgManager.getBrightImgManager(context);
		imageLoader = GlobalContext.getImageLoader(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, but getItem and getView still index the list directly.
		return item!=null ?item.size():0;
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
	public View getView(int index, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = layoutInflater.inflate(R.layout.item_recommendlist, null);
			holder = new ViewHolder();
			holder.title = (TextView) view.findViewById(R.id.title_discoverlist);
			holder.source = (TextView) view.findViewById(R.id.source_discoverlist);
			holder.price = (TextView) view.findViewById(R.id.price_discoverlist);
			holder.commentcount = (TextView) view.findViewById(R.id.commentcount_discoverlist);
			holder.imageView = (ImageView) view.findViewById(R.id.img_discoverlist) ;
			holder.time=(TextView) view.findViewById(R.id.time_discoverlist);
			holder.tagimageview= (ImageView) view.findViewById(R.id.tag_img);
			holder.tag_layout=(LinearLayout) view.findViewById(R.id.tag_layout_rec);
			holder.tag_tv=(TextView) view.findViewById(R.id.tag_tv_rec);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		InfoListModel info = item.get(index);
		int salestatus= info.getSaleStatus();
		String brighturl=info.getBrightUrl();
		// Hidden first so a reused row does not keep the previous row's tag; each branch that
		// shows a tag makes it visible again.
		holder.tag_layout.setVisibility(View.GONE);
		int isTop=info.getIsTop();
		// Priority order: for example, a sale status of 1 together with isTop 2 shows the
		// dark-grey sale tag and never the pinned tag.
		if(salestatus!=0){
			holder.tag_layout.setVisibility(View.VISIBLE);
			holder.tag_layout.setBackgroundResource(R.color.deepgrey);
			brightManager.setSalesStatues(salestatus,holder.tag_tv);
		}else if (isTop==2){
			holder.tag_layout.setBackgroundResource(R.color.barcolor);
			holder.tag_layout.setVisibility(View.VISIBLE);
			holder.tag_tv.setText("置顶");
		}
		else if(brighturl==null||"".equals(brighturl)){
			holder.tagimageview.setImageResource(R.color.transcolor);
		}else{
			holder.tag_layout.setBackgroundResource(R.color.barcolor);
			holder.tag_layout.setVisibility(View.VISIBLE);
			brightManager.settag(brighturl,holder.tag_tv);
		}
		holder.title.setText(Html.fromHtml(info.getInfoTitle()));
		//商家
		if(TextUtils.isEmpty(info.getMallName())){
			holder.source.setVisibility(View.GONE);
		}else{
			holder.source.setVisibility(View.VISIBLE);
			holder.source.setText(Html.fromHtml(info.getMallName()));
		}
		//发布时间
		holder.time.setVisibility(View.VISIBLE);
		holder.time.setText(TimeFormatUtil.FormatTime(info.getInfoTime()));
		holder.price.setText(Html.fromHtml(info.getCommodityPrice()));
		holder.commentcount.setText(info.getIsGood());
		String imageUrl = info.getMainImage();
		// Stays "" when the item has no main image, and that empty URL is still passed to the
		// loader.
		String newimgurl="";
		if (imageUrl != null && !"".equals(imageUrl)) {
			// Inserts "_small" before the last '.', so "img/a.jpg" becomes "img/a_small.jpg"; the
			// URL must contain a '.', because otherwise lastIndexOf returns -1 and substring
			// throws.
			newimgurl=imageUrl.substring(0, imageUrl.lastIndexOf("."))+"_small"+imageUrl.substring(imageUrl.lastIndexOf("."));
			
		}
		// bitmapUtils is set only by the first constructor; otherwise the ImageLoader fetched from
		// GlobalContext does the loading.
		if (bitmapUtils != null) {
			bitmapUtils.display(holder.imageView, newimgurl,new CustomBitmapLoadCallBack());
		} else {
			imageLoader.displayImage(newimgurl, holder.imageView, options, animateFirstListener);
		}
		return view;
	}
}
