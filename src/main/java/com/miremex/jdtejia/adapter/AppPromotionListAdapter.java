/*
 * Shows a list of AppPromotionInfo entries, one row per entry, each built from
 * item_app_promotion_list. Each row's icon is decoded from the app's assets under app_promotion/,
 * using the entry's iconName, and ic_action_a is used when the asset cannot be opened. The row's
 * name and intro text come straight from the entry.
 */
package com.miremex.jdtejia.adapter;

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

import com.miremex.jdtejia.R;
import com.miremex.jdtejia.model.AppPromotionInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AppPromotionListAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<AppPromotionInfo> appPromotionInfos = new ArrayList<AppPromotionInfo>();
	private Context context;

	public AppPromotionListAdapter(Context context, List<AppPromotionInfo> appPromotionInfos) {
		this.layoutInflater = LayoutInflater.from(context);
		// Stores the caller's list by reference in place of the empty list made by the field
		// initializer, so the caller's later changes show up once the list view refreshes.
		this.appPromotionInfos = appPromotionInfos;
		this.context = context;
	}

	@Override
	public int getCount() {
		return this.appPromotionInfos.size();
	}

	@Override
	public Object getItem(int i) {
		return this.appPromotionInfos.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// Inflates a new row on every call and ignores the passed view, so no state is carried
		// from one row to the next.
		view = layoutInflater.inflate(R.layout.item_app_promotion_list, null);
		AppPromotionInfo currentInfo = this.appPromotionInfos.get(i);
		ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
		TextView tvAppName = (TextView) view.findViewById(R.id.tv_name);
		TextView tvIntro = (TextView) view.findViewById(R.id.tv_intro);
		AssetManager assetManager = this.context.getAssets();
		InputStream is = null;
		Bitmap bmIcon = null;
		try{
			is = assetManager.open("app_promotion/" + currentInfo.iconName);
			// decodeStream returns null when the data is not a decodable image, which leaves the
			// ImageView with no image.
			bmIcon = BitmapFactory.decodeStream(is);
			ivIcon.setImageBitmap(bmIcon);
		}catch(IOException e){
			ivIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_action_a));
		}
		tvAppName.setText(currentInfo.appName);
		tvIntro.setText(currentInfo.appIntro);
		return view;
	}
}
