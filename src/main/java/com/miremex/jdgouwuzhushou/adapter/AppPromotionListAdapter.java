/*
 * Feeds a list view with one row per promotion entry, each showing an icon, a name and an intro
 * text. The list given to the constructor is kept as is and read by position, so its size drives
 * getCount. Each getView call inflates a new row and fills it. The icon is decoded from the app's
 * assets under app_promotion/, with a bundled drawable used when the asset cannot be opened.
 */
package com.miremex.jdgouwuzhushou.adapter;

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
import com.miremex.jdgouwuzhushou.model.AppPromotionInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AppPromotionListAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<AppPromotionInfo> appPromotionInfos = new ArrayList<AppPromotionInfo>();
	private Context context;

	public AppPromotionListAdapter(Context context, List<AppPromotionInfo> appPromotionInfos) {
		layoutInflater = LayoutInflater.from(context);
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
		// The recycled convertView is not reused: a fresh row is inflated on every call and no
		// view holder is kept.
		convertView = layoutInflater.inflate(R.layout.item_app_promotion_list, null);

		AppPromotionInfo currentInfo = appPromotionInfos.get(position);

		ImageView ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
		TextView tvAppName = (TextView) convertView.findViewById(R.id.tv_name);
		TextView tvIntro = (TextView) convertView.findViewById(R.id.tv_intro);

		// load local image from asset folder
		AssetManager assetManager = context.getAssets();
		InputStream is;
		try {
			is = assetManager.open("app_promotion/" + currentInfo.iconName);
			Bitmap bmIcon = BitmapFactory.decodeStream(is);
			ivIcon.setImageBitmap(bmIcon);
		} catch (IOException e) {
			// Any IOException while opening the asset, such as a missing file, shows the
			// ic_action_a drawable instead.
			ivIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_action_a));
		}
		tvAppName.setText(currentInfo.appName);
		tvIntro.setText(currentInfo.appIntro);

		return convertView;
	}

}
