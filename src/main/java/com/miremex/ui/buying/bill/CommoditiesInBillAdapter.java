/*
 * Binds the commodities of one bill category into rows of image, title, tag and a price line. The
 * constructor copies the given list, so later changes to the caller's list do not reach this
 * adapter. getView fills either a recycled row or a newly inflated one through a ViewHolder kept
 * as the view tag. The price line joins the currency name looked up from the commodity's currency
 * code, the unit price at two decimals and the count.
 */
package com.miremex.ui.buying.bill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miremex.bean.buying.bill_confirm_page.BillConfirmCommodity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.util.currency.CurrencyDao;
import com.miremex.util.currency.CurrencyDaoImpl;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 账单中商品列表的 Adapter
 */
public class CommoditiesInBillAdapter extends BaseAdapter {

    private Context context;

    private List<BillConfirmCommodity> commodities;

    private BitmapUtils bitmapUtils;


    public CommoditiesInBillAdapter(Context context, List<BillConfirmCommodity> currentCommodities) {
        this.context = context;

        // Copied into a list owned by this adapter; BillListAdapter always passes a non-null list,
        // empty when the category has no commodities.
        this.commodities = new ArrayList<>();
        this.commodities.addAll(currentCommodities);

        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public int getCount() {
        return commodities.size();
    }

    @Override
    public Object getItem(int position) {
        return commodities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Placeholder only; it is replaced by the holder attached to the row when the row was
        // inflated.
        ViewHolder viewHolder = new ViewHolder();

        BillConfirmCommodity currentCommodity = (BillConfirmCommodity) getItem(position);

        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_bill_commodity, null);

            viewHolder.ivCommodityIcon = (ImageView) convertView.findViewById(R.id.iv_trader_icon);
            viewHolder.tvCommodityTitle = (TextView) convertView.findViewById(R.id.tv_commodity_title);
            viewHolder.tvCommodityTag = (TextView) convertView.findViewById(R.id.tv_commodity_tag);
            viewHolder.tvCommodityPriceCountingValue = (TextView) convertView.findViewById(R.id.tv_commodity_price_info_value);

            convertView.setTag(viewHolder);
        }

        viewHolder = (ViewHolder) convertView.getTag();

        // The placeholder is set before the load starts so a recycled row does not keep showing
        // the previous commodity's image while the new one is fetched.
        viewHolder.ivCommodityIcon.setImageResource(R.drawable.ic_miremex_default_not_load);
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(currentCommodity.getMainImage(), viewHolder.ivCommodityIcon);

        viewHolder.tvCommodityTitle.setText(currentCommodity.getInfoTitle());
        viewHolder.tvCommodityTag.setText(currentCommodity.getCommodityTag());

        CurrencyDao currencyDao = CurrencyDaoImpl.getInstance(context);
        // The commodity's numeric currency code is turned into a string key for the currency name
        // lookup.
        String currencyName = currencyDao.getCurrencyName(currentCommodity.getiCurrency() + "");
        // For a price of 9.5 and a count of 3 the text is the currency name, then 9.50 x 3; the
        // price is rounded half-up to two places.
        viewHolder.tvCommodityPriceCountingValue.setText(currencyName + " " + BigDecimal.valueOf(currentCommodity.getCommodityPrice()).setScale(2, RoundingMode.HALF_UP) + " x " + currentCommodity.getCount());

        return convertView;
    }

    private class ViewHolder {
        ImageView ivCommodityIcon;
        TextView tvCommodityTitle;
        TextView tvCommodityTag;
        TextView tvCommodityPriceCountingValue;
    }

}
