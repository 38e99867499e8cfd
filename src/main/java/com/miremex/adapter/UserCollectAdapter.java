/*
 * Lists UserCollectModel entries from a user's collection, showing title, HTML price, collect time
 * and a thumbnail. The thumbnail address is derived from the item's image address by inserting
 * "_small" before the extension, and it is loaded through the shared Universal Image Loader. Rows
 * are recycled via a ViewHolder kept in the view's tag.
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
import com.miremex.library.model.UserCollectModel;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class UserCollectAdapter extends BaseAdapter {
	/**
	 * Overwritten with the current item's id on every getView call, so it holds the id of the most
	 * recently bound row.
	 */
	private int infoid;
	private LayoutInflater layoutInflater;
	private ArrayList<UserCollectModel> item = null;
	BitmapUtils bitmapUtils;

	public UserCollectAdapter(Context context, ArrayList<UserCollectModel> item,
							  BitmapUtils bitmapUtils) {

		layoutInflater = LayoutInflater.from(context);
		this.item = item;
		this.bitmapUtils = bitmapUtils;

	}

	/**
	 * Leaves bitmapUtils null; getView does not use it.
	 */
	public UserCollectAdapter(Context context, ArrayList<UserCollectModel> item) {
		layoutInflater = LayoutInflater.from(context);
		this.item = item;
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.item_usercollectlist, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.collect_title_tv);
			holder.price = (TextView) convertView
					.findViewById(R.id.collect_price_tv);
			holder.time = (TextView) convertView
					.findViewById(R.id.collecttime_tv);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.collect_img_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		infoid = item.get(position).getInfoID();
		holder.title.setText(item.get(position).getInfoTitle());
		holder.price.setText(Html.fromHtml(item.get(position)
				.getCommodityPrice()));
		holder.time.setText(item.get(position).getCollectTime());

		String imageUrl = item.get(position).getInfoImage();
		String newimgurl = null;
		if (imageUrl != null && !"".equals(imageUrl)) {
			try {
				newimgurl = imageUrl.substring(0, imageUrl.lastIndexOf("."));
				newimgurl += "_small";
				newimgurl += imageUrl.substring(imageUrl.lastIndexOf("."));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
			// Runs only for a non-empty address; otherwise the ImageView is not touched and keeps
			// whatever image the recycled view last held.
			ImageLoader.getInstance().displayImage(newimgurl, holder.imageView);
		}
		return convertView;
	}

	public static class ViewHolder {
		public TextView price;
		public TextView title;
		public TextView time;
		public ImageView imageView;
	}

}
