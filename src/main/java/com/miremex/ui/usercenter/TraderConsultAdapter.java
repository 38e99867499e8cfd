/*
 * Binds TraderConsultModel rows to item_trader_consult cells through BaseCommonAdapter, which
 * recycles the cells and calls convert for each position.
 */
package com.miremex.ui.usercenter;

import android.content.Context;
import android.widget.ImageView;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.addr_edit.common_adapter.CommonViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Rows of the traders a user can consult: each trader's logo and short name.
 */
public class TraderConsultAdapter extends BaseCommonAdapter<TraderConsultModel> {

    public TraderConsultAdapter(Context context, ArrayList<TraderConsultModel> traders) {
        super(context, traders, R.layout.item_trader_consult);
    }

    @Override
    protected void convert(CommonViewHolder commonViewHolder, TraderConsultModel trader) {
        commonViewHolder.setText(R.id.tv_name_trader_consult, trader.getShortTradeName());
        // The logo is loaded by URL through the shared ImageLoader instance on every bind. A
        // recycled cell therefore gets the current trader's logo instead of keeping the previous
        // one.
        ImageLoader.getInstance().displayImage(trader.getLogo(),
                (ImageView) commonViewHolder.getChildView(R.id.iv_logo_trader_consult));
    }
}
