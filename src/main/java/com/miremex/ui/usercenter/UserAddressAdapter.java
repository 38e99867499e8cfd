/*
 * Renders each saved delivery address as a list row with contact, phone, region, street address
 * and a partly masked ID card number. Rows are recycled through a ViewHolder kept in the view tag,
 * so every getView call rebinds all fields. The edit-mode flag, fixed at construction, decides
 * whether rows show their arrow icon.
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
import com.miremex.library.DebugUtil;
import com.miremex.library.model.UserAddressModel;

import java.util.ArrayList;

public class UserAddressAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;
	private ArrayList<UserAddressModel> item;
	private boolean isEditMode = false;

	public UserAddressAdapter(Context context,
			ArrayList<UserAddressModel> item, boolean isEditMode) {
		super();
		this.context = context;
		// The list is kept by reference, so rows the owner adds or removes appear after
		// notifyDataSetChanged.
		this.item = item;
		this.isEditMode = isEditMode;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return item.size();
	}

	@Override
	public Object getItem(int position) {
		return item.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Views are inflated and looked up only once per row; recycled rows reuse the holder from
		// their tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_useraddress,
					null);
			viewHolder.contact = (TextView) convertView
					.findViewById(R.id.contact_tv_useraddresslist);
			viewHolder.mobile = (TextView) convertView
					.findViewById(R.id.mobile_tv_useraddresslist);
			viewHolder.address = (TextView) convertView
					.findViewById(R.id.address_tv_useraddresslist);
			viewHolder.detailAddress = (TextView) convertView
					.findViewById(R.id.detailaddress_tv_useraddresslist);
			viewHolder.idcardNum = (TextView) convertView
					.findViewById(R.id.idcardnum_tv_useraddresslist);
			viewHolder.arrows = (ImageView) convertView
					.findViewById(R.id.arrow_iv_useraddresslist);
			convertView.setTag(viewHolder);
		} else
			viewHolder = (ViewHolder) convertView.getTag();
		UserAddressModel userAddressModel = item.get(position);
		// Null values, or values shorter than 14 characters, are shown as is. For an 18-character
		// number, characters 4 through 13 become ten asterisks and the first four and last four
		// stay visible. replace swaps every occurrence of that 10-character run, not only the one
		// starting at index 4.
		String idcardNum = userAddressModel.getStrIDCardNumber();
		DebugUtil.i("idcardNum", idcardNum + "");
		// mask the middle digits of the ID card number
		if (idcardNum != null && idcardNum.length() >= 14)
			idcardNum = idcardNum.replace(idcardNum.substring(4, 14), "**********");
		viewHolder.idcardNum.setText(idcardNum);
		viewHolder.contact.setText(userAddressModel.getStrContacts());
		viewHolder.mobile.setText(userAddressModel.getStrMobilePhone());
		// Province, city and district are joined with no separator, and a null part prints as the
		// text null.
		viewHolder.address.setText(userAddressModel.getStrProvinceName()
				+ userAddressModel.getStrCityName()
				+ userAddressModel.getStrDistrictName());
		viewHolder.detailAddress.setText(userAddressModel.getStrAddress());
		if (isEditMode)
			viewHolder.arrows.setVisibility(View.VISIBLE);
		else
			viewHolder.arrows.setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * Caches a row's child views so findViewById runs only when that row is first inflated.
	 */
	private static class ViewHolder {
		private TextView contact;
		private TextView mobile;
		private TextView address;
		private TextView detailAddress;
		private TextView idcardNum;
		private ImageView arrows;
	}

}
