/*
 * Binds InfoListModel items to item_discover_multilistview rows, reusing rows through a ViewHolder
 * stored as each row's tag. Whether the active network was Wi-Fi is checked once in the
 * constructor. getView loads the full image URL on Wi-Fi or when ConfigUtil's big-image setting is
 * on, and otherwise loads the "_small" variant, always through BitmapUtils. Rows without an image
 * URL are filled with white instead.
 */
package com.miremex.jdtejia.adapter;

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

import com.miremex.jdtejia.R;
import com.miremex.library.AnimateFirstDisplayListener;
import com.miremex.library.ConfigUtil;
import com.miremex.library.CustomBitmapLoadCallBack;
import com.miremex.library.TimeFormatUtil;
import com.miremex.library.model.InfoListModel;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class DiscoverAdapter extends BaseAdapter{

	/**
	 * Fixed when the adapter is built; a later change of network does not update it.
	 */
	private boolean  isWifi=false;
    ConfigUtil config ;
  ConnectivityManager connectMgr ;
 NetworkInfo info;
 private BitmapUtils bitmapUtils;
	private LayoutInflater layoutInflater;
	private ArrayList<InfoListModel> item;
	private DisplayImageOptions options;
	private AnimateFirstDisplayListener animateFirstListener;
	public static class ViewHolder  {
		public ImageView imageView;
		public TextView  title;
		public TextView  source;
		public TextView  price;
		public TextView commentcount;
		public TextView time;
	}

	public DiscoverAdapter(Context context,ArrayList<InfoListModel> itemlist, BitmapUtils bu) {
		layoutInflater = LayoutInflater.from(context);
		this.item = itemlist;
		// Kept so getView can read the big-image setting on each bind.
		config = new ConfigUtil(context);
		this.bitmapUtils=bu;	
        connectMgr= (ConnectivityManager) context .getSystemService (Context.CONNECTIVITY_SERVICE);
         // getActiveNetworkInfo returns null when no network is active, which the check below
         // treats as not Wi-Fi.
         info= connectMgr.getActiveNetworkInfo();
         if(info==null||info.getType()!=ConnectivityManager.TYPE_WIFI){
        	 isWifi=false;
         }else {
        	 isWifi=true;
         }
	}
	
	public DiscoverAdapter(Context context,ArrayList<InfoListModel> itemlist, DisplayImageOptions op, AnimateFirstDisplayListener animateFirstListener) {
		layoutInflater = LayoutInflater.from(context);
		this.item = itemlist;
		// Builds its own BitmapUtils from the context, so adapters made this way always have a
		// loader for getView.
		this.bitmapUtils=new BitmapUtils(context);
		this.animateFirstListener= animateFirstListener;
		config = new ConfigUtil(context);
        connectMgr= (ConnectivityManager) context .getSystemService (Context.CONNECTIVITY_SERVICE);
         info= connectMgr.getActiveNetworkInfo();
         if(info==null||info.getType()!=ConnectivityManager.TYPE_WIFI){
        	 isWifi=false;
         }else {
        	 isWifi=true;
         }
	}

	@Override
	public int getCount() {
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
			view = layoutInflater.inflate(R.layout.item_discover_multilistview, null);
			holder = new ViewHolder();
			holder.title = (TextView) view.findViewById(R.id.title_discoverlist);
			holder.source = (TextView) view.findViewById(R.id.source_discoverlist);
			holder.price = (TextView) view.findViewById(R.id.price_discoverlist);
			holder.commentcount = (TextView) view.findViewById(R.id.commentcount_discoverlist);
			holder.imageView = (ImageView) view.findViewById(R.id.img_discoverlist) ;
			holder.time=(TextView) view.findViewById(R.id.time_discoverlist);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		InfoListModel info = item.get(index);

		String imageUrl = info.getMainImage();
		// A null or empty URL skips loading and shows plain white, and the image view's tag is not
		// updated in that case.
		if(imageUrl!=null&&!"".equals(imageUrl)){
		String newimgurl=imageUrl;
		try {
			
            // Wi-Fi or the big-image setting keeps the full URL; otherwise "img/p.png" becomes
            // "img/p_small.png", and the URL must contain a '.' for substring to succeed.
            if (isWifi||config.getIsBigImage()) {
           	 newimgurl=imageUrl;
            }else{
           	 newimgurl=imageUrl.substring(0, imageUrl.lastIndexOf("."))+"_small"+imageUrl.substring(imageUrl.lastIndexOf("."));
            }
		} catch (NumberFormatException e) {
			e.printStackTrace();
			}
		bitmapUtils.display(holder.imageView, newimgurl,new CustomBitmapLoadCallBack());
		// Records on the image view which URL this row requested.
		holder.imageView.setTag(newimgurl);
		}else {
			holder.imageView.setImageResource(android.R.color.white);
		}
		// The text fields are filled for every row, including rows with no image; title, mall name
		// and price are rendered as HTML.
		holder.title.setText(Html.fromHtml(info.getInfoTitle()));
		holder.source.setText(Html.fromHtml(info.getMallName()));
		holder.price.setText(Html.fromHtml(info.getCommodityPrice()));
		holder.commentcount.setText(info.getIsGood());
		holder.time.setText(TimeFormatUtil.FormatTime(info.getInfoTime()));
		return view;
	}
}
