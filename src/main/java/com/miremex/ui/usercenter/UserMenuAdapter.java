/*
 * Binds menu entries, each an icon and a name, into list rows and can mark one entry with a
 * new-message badge. The badge appears only on the row whose name equals the fixed label checked
 * in getView, and only while hasNewMsg is true.
 */
package com.miremex.ui.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miremex.jdgouwuzhushou.R;

import java.util.ArrayList;

public class UserMenuAdapter extends BaseAdapter {
	public Boolean getHasNewMsg() {
		return hasNewMsg;
	}

	/**
	 * Passing null throws NullPointerException when it is unboxed into the primitive field. A new
	 * value shows only once rows are redrawn, for example after notifyDataSetChanged.
	 */
	public void setHasNewMsg(Boolean hasNewMsg) {
		this.hasNewMsg = hasNewMsg;
	}

	private Context context;
	private LayoutInflater layoutInflater;
	private ArrayList<UserMenuModel> item;
	private boolean hasNewMsg;

	public UserMenuAdapter(Context context, ArrayList<UserMenuModel> item) {
		super();
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		this.item = item;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows.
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

		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_usermenu, null);
			viewHolder = new ViewHolder();
			viewHolder.menuIcon_iv = (ImageView) convertView
					.findViewById(R.id.menuicon_iv_usermenu);
			viewHolder.menuName_tv = (TextView) convertView
					.findViewById(R.id.menuname_iv_usermenu);
			viewHolder.newMsgTips_iv = (ImageView) convertView
					.findViewById(R.id.newmsgtips_iv);
			convertView.setTag(viewHolder);
		} else
			viewHolder = (ViewHolder) convertView.getTag();

		UserMenuModel userMenuModel = item.get(position);
		viewHolder.menuIcon_iv.setImageResource(userMenuModel
				.getMenuIconResourceID());
		viewHolder.menuName_tv.setText(userMenuModel.getMenuName());
		// Comparing from the literal side means a null menu name just fails the match. Every other
		// row hides the badge, which matters because a recycled row may still have a visible one.
		if ("消息".equals(userMenuModel.getMenuName()) && hasNewMsg) {
			viewHolder.newMsgTips_iv.setVisibility(View.VISIBLE);
		} else {
			viewHolder.newMsgTips_iv.setVisibility(View.GONE);
		}
		return convertView;
	}

	public static class ViewHolder {
		public ImageView menuIcon_iv;
		public TextView menuName_tv;
		public ImageView newMsgTips_iv;
	}

}
