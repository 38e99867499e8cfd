/*
 * Binds the user's coupon exchange records to rows of item_userquanlist showing gift name,
 * exchange date and expiry date, reusing rows through a ViewHolder kept in the view tag.
 */
package com.miremex.ui.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.model.UserExChangeModel;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

/**
 * 描述：优惠券Adapter
 */
public class UserQuanAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<UserExChangeModel> item;
    BitmapUtils bitmapUtils;

    public UserQuanAdapter(Context context, ArrayList<UserExChangeModel> item,
                           BitmapUtils bitmapUtils) {
        this.layoutInflater = LayoutInflater.from(context);
        this.item = item;
        this.bitmapUtils=bitmapUtils;
    }

    /**
     * The list is held by reference, so a caller that changes it in place, as the coupon screen
     * does, only needs notifyDataSetChanged.
     */
    public UserQuanAdapter(Context context, ArrayList<UserExChangeModel> item) {

        this.item = item;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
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
        ViewHolder holder = null;

        // A null convertView means a new row: it is inflated once and its three text views are
        // cached in the holder.
        if (convertView == null) {
            convertView = layoutInflater
                    .inflate(R.layout.item_userquanlist, null);
            holder = new ViewHolder();
            holder.giftName = (TextView) convertView
                    .findViewById(R.id.giftname_userquanlist);
            holder.exchangetime = (TextView) convertView
                    .findViewById(R.id.exchange_userquanlist);
            holder.endtime = (TextView) convertView
                    .findViewById(R.id.endtime_userquanlist);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UserExChangeModel info = item.get(position);
        holder.giftName.setText(info.getGiftName());
        // Labels are prefixed here, e.g. an exchange time value T is shown as "兑换日期：T"; the values
        // are shown as received, without date formatting.
        holder.exchangetime.setText("兑换日期："+info.getExchangeTime());
        holder.endtime.setText("有效日期："+info.getEndTime());

        return convertView;
    }

    public static class ViewHolder {
        public ImageView imageView;

        public TextView endtime;
        public TextView exchangetime;
        public TextView giftName;
    }
}
