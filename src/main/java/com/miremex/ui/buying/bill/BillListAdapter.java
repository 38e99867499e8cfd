/*
 * Renders a bill confirmation list in which each row is one category, showing its mall, trader,
 * fee breakdown and a nested, non-scrolling list of its commodities. getView copies the category's
 * commodity list and binds the names. It shows five money amounts, each prefixed with the rmb
 * string and rounded to two places half-up, then attaches a fresh CommoditiesInBillAdapter to the
 * nested list. Rows are recycled through a ViewHolder stored as the view tag.
 */
package com.miremex.ui.buying.bill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miremex.bean.buying.bill_confirm_page.BillConfirmCategory;
import com.miremex.bean.buying.bill_confirm_page.BillConfirmCommodity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.view.NoScrollListView;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 账单列表的 Adapter
 */
public class BillListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Categories shown one per row, held by reference, so changes to the caller's list appear once
     * the list is refreshed; getCount reads its size, so it must not be null.
     */
    private List<BillConfirmCategory> cartCategories;

    public BillListAdapter(Context context, List<BillConfirmCategory> cartCategories) {
        this.context = context;
        this.cartCategories = cartCategories;

    }

    @Override
    public int getCount() {
        return cartCategories.size();
    }

    @Override
    public Object getItem(int position) {
        return cartCategories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Placeholder only: it is replaced below by the holder stored on the row, which for a
        // recycled row was created when that row was first inflated.
        ViewHolder viewHolder = new ViewHolder();

        BillConfirmCategory currentItemInfo = (BillConfirmCategory) getItem(position);

        // A copy of the category's commodities; a null list becomes an empty one, so the nested
        // adapter always receives a non-null list, possibly with zero rows.
        List<BillConfirmCommodity> currentCommodities = new ArrayList<BillConfirmCommodity>();
        List<BillConfirmCommodity> confirmCommodities = currentItemInfo.getListOrdersCommodity();
        if (confirmCommodities != null) {
            currentCommodities.addAll(confirmCommodities);
        }


        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_bills, null);

            viewHolder.cartMall = (TextView) convertView.findViewById(R.id.tv_shangjia);
            viewHolder.cartTrader = (TextView) convertView.findViewById(R.id.tv_trader_name);
            viewHolder.lvCommodities = (NoScrollListView) convertView.findViewById(R.id.lv_commoditys_in_bill);
            viewHolder.tvSpf = (TextView) convertView.findViewById(R.id.tv_spf_value);
            viewHolder.tvGwkdf = (TextView) convertView.findViewById(R.id.tv_gwkdf_value);
            viewHolder.tvZyf = (TextView) convertView.findViewById(R.id.tv_zyf_value);
            viewHolder.tvYssf = (TextView) convertView.findViewById(R.id.tv_yssf_value);
            viewHolder.tvTotalCost = (TextView) convertView.findViewById(R.id.tv_total_cost_value);

            convertView.setTag(viewHolder);
        }

        viewHolder = (ViewHolder) convertView.getTag();

        viewHolder.cartMall.setText(currentItemInfo.getMallName());
        viewHolder.cartTrader.setText(currentItemInfo.getTraderName());

        // Each amount is a BigDecimal rounded to two places half-up and prefixed with the rmb
        // string, e.g. 12.345 shows as 12.35 and 7 shows as 7.00 after the prefix.
        viewHolder.tvSpf.setText(context.getString(R.string.rmb) + currentItemInfo.getModelOrderCost().getDecCommodityPrice().setScale(2, RoundingMode.HALF_UP));
        viewHolder.tvGwkdf.setText(context.getString(R.string.rmb) + currentItemInfo.getModelOrderCost().getDecFremdnessFee().setScale(2, RoundingMode.HALF_UP));
        viewHolder.tvZyf.setText(context.getString(R.string.rmb) + currentItemInfo.getModelOrderCost().getDecPurchasingFee().setScale(2, RoundingMode.HALF_UP));
        viewHolder.tvYssf.setText(context.getString(R.string.rmb) + currentItemInfo.getModelOrderCost().getDecTax().setScale(2, RoundingMode.HALF_UP));
        viewHolder.tvTotalCost.setText(context.getString(R.string.rmb) + currentItemInfo.getTotalCost().setScale(2, RoundingMode.HALF_UP));

        // A new nested adapter is built on every bind, so a recycled row always lists the current
        // category's commodities instead of those of the row it last showed.
        CommoditiesInBillAdapter commoditiesInBillAdapter = new CommoditiesInBillAdapter(context, currentCommodities);
        viewHolder.lvCommodities.setAdapter(commoditiesInBillAdapter);


        return convertView;
    }

    private class ViewHolder {
        TextView cartMall;
        TextView cartTrader;
        NoScrollListView lvCommodities;
        TextView tvSpf;
        TextView tvGwkdf;
        TextView tvZyf;
        TextView tvYssf;
        TextView tvTotalCost;
    }
}
