/*
 * Callback that reports a trader selection change with its fee, totals and id.
 */
package com.miremex.ui.buying.trader_list;

import java.math.BigDecimal;

public interface OnTraderSelectedListener {
    void onMerchantSelectChanged(float serviceFee,boolean isRecommend,BigDecimal commodityTotalPrice,int traderId);
}
