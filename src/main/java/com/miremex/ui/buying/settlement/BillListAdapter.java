/*
 * Fills one settlement row per Bill through BaseCommonAdapter, with convert turning one bill into
 * one row's two texts.
 */
package com.miremex.ui.buying.settlement;

import android.content.Context;

import com.miremex.bean.buying.bill.Bill;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.addr_edit.common_adapter.CommonViewHolder;

import java.util.List;

/**
 * Rows of the bills to pay: each order's number and total price.
 */
public class BillListAdapter extends BaseCommonAdapter<Bill> {

    public BillListAdapter(Context context, List<Bill> bills) {
        super(context, bills, R.layout.item_list_bill_in_settlement);
    }

    @Override
    protected void convert(CommonViewHolder commonViewHolder, Bill bill) {
        // The total always shows exactly two decimals after the currency string, so 12.5 reads as
        // the rmb string followed by 12.50; setText returns the holder, which lets the two calls
        // chain.
        commonViewHolder.setText(R.id.tv_bill_id, "订单号：" + bill.getBillId())
                .setText(R.id.tv_bill_total_price,
                        context.getString(R.string.rmb) + String.format("%.2f", bill.getBillTotalPrice()));
    }
}
