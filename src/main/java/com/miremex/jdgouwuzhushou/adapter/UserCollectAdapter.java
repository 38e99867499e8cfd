/*
 * Binds a user's collected items to list rows that show the title, an HTML-formatted price, the
 * collect time and an image. Rows reuse a ViewHolder stored in the view tag. Depending on the
 * item's id, the image URL may be rewritten to a small variant; it is then loaded with the xUtils
 * BitmapUtils passed to the constructor. A null or empty URL shows a bundled default drawable
 * instead.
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
import com.miremex.library.CustomBitmapLoadCallBack;
import com.miremex.library.model.UserCollectModel;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class UserCollectAdapter extends BaseAdapter {
    private ArrayList<UserCollectModel> item;
    private LayoutInflater layoutInflater;
    BitmapUtils bitmapUtils;
    /**
     * Id of the row most recently bound in getView; each call overwrites it and reads it back
     * within the same call.
     */
    private int infoid;
	public UserCollectAdapter(Context context, ArrayList<UserCollectModel> item,BitmapUtils bitmapUtils) {
		super();
		layoutInflater = LayoutInflater.from(context);
		this.item = item;
		this.bitmapUtils = bitmapUtils;
	}

	@Override
	public int getCount() {
		return item != null ? item.size(): 0;
	}

	@Override
	public Object getItem(int position) {
		return item.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_usercollectlist,null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.collect_title_tv);
			holder.price = (TextView) convertView.findViewById(R.id.collect_price_tv);
			holder.time = (TextView) convertView.findViewById(R.id.collecttime_tv);
			holder.imageView = (ImageView) convertView.findViewById(R.id.collect_img_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Example: id 183286 with ".../a.jpg" keeps the URL as it is, while id 183287 loads
		// ".../a_small.jpg".
		infoid = item.get(position).getInfoID();

		holder.title.setText(item.get(position).getInfoTitle());
		// The price string is treated as HTML, so markup in it is rendered rather than shown as
		// tags.
		holder.price.setText(Html.fromHtml(item.get(position).getCommodityPrice()));
		holder.time.setText(item.get(position).getCollectTime());
		String imageUrl = item.get(position).getInfoImage();
			String newimgurl = null;
			// Null and empty URLs both go to the default image, which also replaces any image a
			// recycled row was still showing.
			if(imageUrl != null && !"".equals(imageUrl)){
				try {
					// Only items with an id of 183287 or higher get the "_small" image: for
					// example ".../a.jpg" becomes ".../a_small.jpg". A URL with no "." is used as
					// it is.
					if (infoid >= 183287 && imageUrl.lastIndexOf(".") >= 0) {
						newimgurl = imageUrl.substring(0, imageUrl.lastIndexOf(".")) + "_small" + imageUrl.substring(imageUrl.lastIndexOf("."));
					} else {
						newimgurl = imageUrl;
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				bitmapUtils.display(holder.imageView, newimgurl, new CustomBitmapLoadCallBack());
			}else{
				holder.imageView.setImageResource(R.drawable.scrollerviewdefaultimage);
			}
		return convertView;
	}

	public static class ViewHolder{
		public TextView title;
		public TextView price;
		public TextView time;
		public ImageView imageView;
	}
}
