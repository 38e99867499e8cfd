/*
 * Binds order commodity entries to rows of item_orderlogistic, each showing the product image,
 * title, price with quantity, tag and the first logistics record. getView reuses rows through a
 * ViewHolder kept in the view tag and sets every field on each call, because a recycled row still
 * holds the previous entry's values.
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
import com.miremex.ui.usercenter.model.LogisticsListModel;
import com.miremex.ui.usercenter.model.OrderCommodityListModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 描述： 物流信息Adapter
 */
public class OrderLogisticAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied; getCount reads its size, so the list passed in must not be
     * null.
     */
    private ArrayList<OrderCommodityListModel> item;
    private LayoutInflater layoutInflater;
    private Context context;

    public OrderLogisticAdapter(Context context, ArrayList<OrderCommodityListModel> item) {
        this.item = item;
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means a new row: it is inflated once and its child views are cached
        // in the holder.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_orderlogistic, null);
            holder.commodityImage_iv = (ImageView) convertView.findViewById(R.id.commodityimage_iv_orderlogistic);
            holder.commoditytitle_tv = (TextView) convertView.findViewById(R.id.commoditytitle_tv_orderlogistic);
            holder.commodityprice_tv = (TextView) convertView.findViewById(R.id.commodityprice_tv_orderlogistic);
            holder.commoditytag_tv = (TextView) convertView.findViewById(R.id.commoditytag_tv_orderlogistic);
            holder.logisticInfo_tv = (TextView) convertView.findViewById(R.id.logisticsinfo_orderlogistic);
            holder.logisticTime_tv = (TextView) convertView.findViewById(R.id.logistictime_orderlogistic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OrderCommodityListModel orderCommodityListModel = item.get(position);
        // ImageLoader loads the main image into the reused ImageView without blocking getView.
        ImageLoader.getInstance().displayImage(orderCommodityListModel.getStrMainImage(),
                holder.commodityImage_iv);
        holder.commoditytitle_tv.setText(orderCommodityListModel.getStrInfoTitle());
        // Price and quantity are joined as text, e.g. price 12.5 and quantity 2 give "12.5x2".
        holder.commodityprice_tv.setText(orderCommodityListModel.getDecCommodityPrice() +"x" + orderCommodityListModel.getiQuantity());
        holder.commoditytag_tv.setText(orderCommodityListModel.getStrCommodityTagName());

        //此处只显示物流信息列表的第一条
        ArrayList<LogisticsListModel> logisticsListModelArrayList
                = orderCommodityListModel.getOrdersLogistics() == null ? null
                : orderCommodityListModel.getOrdersLogistics().getLogisticsInfoList();
        // Both a missing OrdersLogistics object and a null or empty info list fall to the
        // placeholder branch.
        if (logisticsListModelArrayList != null && logisticsListModelArrayList.size() > 0) {
            holder.logisticInfo_tv.setText(logisticsListModelArrayList.get(0).getContent());
            // Visibility is set in both branches because a recycled row may still have the time
            // view shown or hidden from its previous entry.
            holder.logisticTime_tv.setVisibility(View.VISIBLE);
            holder.logisticTime_tv.setText(logisticsListModelArrayList.get(0).getTime());
        } else {
            holder.logisticInfo_tv.setText("暂无物流信息");
            holder.logisticTime_tv.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        private ImageView commodityImage_iv;
        private TextView commoditytitle_tv, commodityprice_tv, commoditytag_tv, logisticInfo_tv, logisticTime_tv;
    }
}
