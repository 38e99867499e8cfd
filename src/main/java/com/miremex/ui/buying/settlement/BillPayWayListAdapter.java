/*
 * Lists the payment methods on the settlement screen, one row each with an icon, name, hint and
 * pay button. Each button calls back into SettlementActivity: row 0 requests pay data from its
 * AliPay URL with its AliPay handler, row 1 from its YinLian URL with its YinLian handler. Rows
 * from index 2 on get no click action.
 */
package com.miremex.ui.buying.settlement;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miremex.bean.buying.bill.BillPayWay;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.view.button.RoundButton;

import java.util.List;

public class BillPayWayListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held as passed in, not copied. getCount and getItem read this list directly.
     */
    private List<BillPayWay> billPayWays;
    private SettlementActivity settlementActivity;

    public BillPayWayListAdapter(Context context,List<BillPayWay> billPayWays,SettlementActivity settlementActivity){
        this.context = context;
        this.billPayWays = billPayWays;
        this.settlementActivity = settlementActivity;
    }

    @Override
    public int getCount() {
        return billPayWays.size();
    }

    @Override
    public BillPayWay getItem(int position) {
        return billPayWays.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and fills a fresh holder. The convertView passed in is
        // replaced rather than reused, and the holder is not stored on the view.
        ViewHolder viewHolder = new ViewHolder();

        BillPayWay currentBillPayWay = getItem(position);

        convertView = LayoutInflater.from(context).inflate(R.layout.item_list_pay_in_settlement,null);
        viewHolder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);

        // From API 21, getDrawable takes the context theme so themed attributes in the drawable
        // resolve. Older versions fall back to setImageResource. @TargetApi only silences the lint
        // check for the newer call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            viewHolder.ivIcon.setImageDrawable(context.getResources().getDrawable(currentBillPayWay.getIconResId(),context.getTheme()));
        }else {
            viewHolder.ivIcon.setImageResource(currentBillPayWay.getIconResId());
        }

        viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
        viewHolder.tvHint = (TextView) convertView.findViewById(R.id.tv_hint);
        viewHolder.btnGotoPay = (RoundButton) convertView.findViewById(R.id.btn_goto_pay);
        viewHolder.btnGotoPay.setDarkStyle();

        viewHolder.tvName.setText(currentBillPayWay.getName());
        viewHolder.tvHint.setText(currentBillPayWay.getHint());

        // The button's action depends on the row position, not on the BillPayWay in that row. The
        // list must therefore keep AliPay at index 0 and YinLian at index 1, or a row would start
        // the wrong payment.
        if (position == 0){
            viewHolder.btnGotoPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    settlementActivity.getPayDatas(settlementActivity.AliPayUrl,settlementActivity.AliPayHandler);
                }
            });
        }else if (position == 1){
            viewHolder.btnGotoPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    settlementActivity.getPayDatas(settlementActivity.YinilianPayUrl,settlementActivity.YinLianHandler);
                }
            });
        }

        return convertView;
    }


    /**
     * Holds one row's views. A new instance is built on every getView call.
     */
    private class ViewHolder{
        ImageView ivIcon;
        TextView tvName;
        TextView tvHint;
        RoundButton btnGotoPay;
    }
}
