/*
 * Binds the thirteen @InjectView fields of TraderDetailFragment to views in its inflated layout,
 * and can unbind them again. inject looks up each id as a required view and casts it to the
 * field's type. reset nulls the same fields. Neither method does anything else.
 */
package com.miremex.ui.buying.merchant_detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miremex.jdgouwuzhushou.R;

public class TraderDetailFragment$$ViewInjector<T extends com.miremex.ui.buying.merchant_detail.TraderDetailFragment> implements ButterKnife.Injector<T> {
  /**
   * source is the root view handed to ButterKnife.inject. findRequiredView stops with an error
   * naming the field if an id is absent, so a layout missing any of these ids fails binding
   * outright instead of leaving a field null.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_trader_icon, "field 'ivTraderIcon'");
    // castView checks the found view against the field's type. Putting a different widget at this
    // id fails here, with the quoted field name in the message.
    target.ivTraderIcon = (ImageView) finder.castView(view, R.id.iv_trader_icon, "field 'ivTraderIcon'");
    // Layout ids and field names differ here: tv_merchant_name feeds tvTraderName. The quoted
    // string names the field, not the id.
    view = finder.findRequiredView(source, R.id.tv_merchant_name, "field 'tvTraderName'");
    target.tvTraderName = (TextView) finder.castView(view, R.id.tv_merchant_name, "field 'tvTraderName'");
    view = finder.findRequiredView(source, R.id.tv_trader_full_name, "field 'tvFullName'");
    target.tvFullName = (TextView) finder.castView(view, R.id.tv_trader_full_name, "field 'tvFullName'");
    view = finder.findRequiredView(source, R.id.tv_trader_district_value, "field 'tvDistrict'");
    target.tvDistrict = (TextView) finder.castView(view, R.id.tv_trader_district_value, "field 'tvDistrict'");
    view = finder.findRequiredView(source, R.id.tv_trader_credit_value, "field 'tvCredit'");
    target.tvCredit = (TextView) finder.castView(view, R.id.tv_trader_credit_value, "field 'tvCredit'");
    view = finder.findRequiredView(source, R.id.tv_trader_tel_value, "field 'tvTel'");
    target.tvTel = (TextView) finder.castView(view, R.id.tv_trader_tel_value, "field 'tvTel'");
    view = finder.findRequiredView(source, R.id.tv_qq_value, "field 'tvQQ'");
    target.tvQQ = (TextView) finder.castView(view, R.id.tv_qq_value, "field 'tvQQ'");
    view = finder.findRequiredView(source, R.id.tv_trader_email_value, "field 'tvEMail'");
    target.tvEMail = (TextView) finder.castView(view, R.id.tv_trader_email_value, "field 'tvEMail'");
    view = finder.findRequiredView(source, R.id.tv_trader_detail, "field 'tvDetail'");
    target.tvDetail = (TextView) finder.castView(view, R.id.tv_trader_detail, "field 'tvDetail'");
    view = finder.findRequiredView(source, R.id.tv_miaoshu_value, "field 'tvMiaoshu'");
    target.tvMiaoshu = (TextView) finder.castView(view, R.id.tv_miaoshu_value, "field 'tvMiaoshu'");
    view = finder.findRequiredView(source, R.id.tv_fuwu_value, "field 'tvFuwu'");
    target.tvFuwu = (TextView) finder.castView(view, R.id.tv_fuwu_value, "field 'tvFuwu'");
    view = finder.findRequiredView(source, R.id.tv_fahuo_value, "field 'tvFahuo'");
    target.tvFahuo = (TextView) finder.castView(view, R.id.tv_fahuo_value, "field 'tvFahuo'");
    view = finder.findRequiredView(source, R.id.tv_wuliu_value, "field 'tvWuliu'");
    target.tvWuliu = (TextView) finder.castView(view, R.id.tv_wuliu_value, "field 'tvWuliu'");
  }

  /**
   * Clears exactly the fields inject set, so the fragment holds no views once unbound. Reading any
   * of them afterwards gives null.
   */
  @Override public void reset(T target) {
    target.ivTraderIcon = null;
    target.tvTraderName = null;
    target.tvFullName = null;
    target.tvDistrict = null;
    target.tvCredit = null;
    target.tvTel = null;
    target.tvQQ = null;
    target.tvEMail = null;
    target.tvDetail = null;
    target.tvMiaoshu = null;
    target.tvFuwu = null;
    target.tvFahuo = null;
    target.tvWuliu = null;
  }
}
