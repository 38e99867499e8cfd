/*
 * Builds list rows for promotion entries: each getView call inflates a new row, decodes the
 * entry's icon from the bundled assets under app_promotion/, and fills the name and intro text
 * views. When the asset can't be opened, the row shows a drawable resource instead, and the row
 * position doubles as the item id.
 */
package com.miremex.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.model.AppPromotionInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AppPromotionListAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private Context context;
	/**
	 * The constructor replaces this empty list with the one passed in, so getCount and getItem
	 * read the caller's list directly and reflect later changes to it.
	 */
	private List<AppPromotionInfo> appPromotionInfos = new ArrayList<AppPromotionInfo>();

	public AppPromotionListAdapter(Context context,
			List<AppPromotionInfo> appPromotionInfos) {
		this.layoutInflater = LayoutInflater.from(context);
		this.appPromotionInfos = appPromotionInfos;
		this.context = context;
	}

	@Override
	public int getCount() {
		return appPromotionInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return appPromotionInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not reused, so the three view
		// lookups below run for every row shown.
		View view = layoutInflater.inflate(
				R.layout.item_app_promotion_list, null);
		AppPromotionInfo currentInfo = appPromotionInfos.get(position);
		ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_trader_icon);
		TextView tvAppName = (TextView) view.findViewById(R.id.tv_merchant_name);
		TextView tvIntro = (TextView) view.findViewById(R.id.tv_intro);

		AssetManager assetManager = context.getAssets();
		try {
			// The asset path is the folder plus the entry's icon name, e.g. iconName "a.png" opens
			// app_promotion/a.png.
			InputStream is = assetManager.open("app_promotion/"
					+ currentInfo.iconName);
			Bitmap bmIcon = BitmapFactory.decodeStream(is);
			ivIcon.setImageBitmap(bmIcon);
		} catch (IOException e) {
			ivIcon.setImageBitmap(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.ic_action_a));
		}
		tvAppName.setText(currentInfo.appName);
		tvIntro.setText(currentInfo.appIntro);

		return view;
	}

}
