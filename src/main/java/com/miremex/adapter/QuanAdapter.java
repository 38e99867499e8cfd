/*
 * Fills a list with QuanModel coupons, showing each gift's name, a count or status line, and its
 * image loaded through the supplied BitmapUtils. Rows are recycled through a ViewHolder stored in
 * the view's tag. The two text colours are read from resources once in the constructor and then
 * picked per row from the gift's status.
 */
package com.miremex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miremex.library.CustomBitmapLoadCallBack;
import com.miremex.library.R;
import com.miremex.library.model.QuanModel;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class QuanAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private ArrayList<QuanModel> item = null;
	BitmapUtils bitmapUtils;
	/**
	 * red comes from the library's barcolor resource and grey from the app's deepgrey resource;
	 * both are resolved only in the constructor.
	 */
	private int red, grey;

	public QuanAdapter(Context context, ArrayList<QuanModel> item,
			BitmapUtils bitmapUtils) {
		layoutInflater = LayoutInflater.from(context);
		this.item = item;
		this.bitmapUtils = bitmapUtils;
		red = context.getResources().getColor(R.color.barcolor);
		grey = context.getResources().getColor(com.miremex.jdgouwuzhushou.R.color.deepgrey);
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
			convertView = layoutInflater
					.inflate(com.miremex.jdgouwuzhushou.R.layout.item_quanlist, null);
			holder = new ViewHolder();
			holder.giftName = (TextView) convertView
					.findViewById(com.miremex.jdgouwuzhushou.R.id.giftname_quanlist);
			holder.giftCount = (TextView) convertView
					.findViewById(com.miremex.jdgouwuzhushou.R.id.giftcount_quanlist);
			holder.status = (TextView) convertView
					.findViewById(com.miremex.jdgouwuzhushou.R.id.status_quanlist);
			holder.imageView = (ImageView) convertView
					.findViewById(com.miremex.jdgouwuzhushou.R.id.img_quanlist);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		QuanModel info = item.get(position);
		holder.giftName.setText(info.getGiftName());
		// Status 1 shows the remaining count, e.g. a count of 5 gives "剩余：5张" in red; statuses 2
		// and 3 show fixed text in grey.
		switch (info.getGiftStatus()) {
		case 1:// 可使用
			holder.giftCount.setText("剩余：" + info.getGiftCount() + "张");
			holder.giftCount.setTextColor(red);
			break;
		case 2:// 已兑换完
			holder.giftCount.setText("已兑换完");
			holder.giftCount.setTextColor(grey);
			break;
		case 3:// 已过期
			holder.giftCount.setText("已过期");
			holder.giftCount.setTextColor(grey);
			break;
		// Any other status leaves giftCount untouched, so a recycled row keeps the text and colour
		// its previous item set.
		default:
			break;
		}

		String imgUrl = info.getGiftImage();
		// Relies on the BitmapUtils passed to the constructor; every bind starts a new load into
		// the recycled ImageView with a fresh callback.
		bitmapUtils.display(holder.imageView, imgUrl,
				new CustomBitmapLoadCallBack());
		return convertView;
	}

	public static class ViewHolder {
		public TextView giftName;
		public TextView giftCount;
		public TextView status;
		public ImageView imageView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
