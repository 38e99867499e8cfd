/*
 * Binds the six views SettlementActivity uses to their fields by layout id, and later clears them
 * again. inject looks up each id in the source and fails with the quoted field name if that view
 * is missing. It then casts the view to the field's type. reset sets the same six fields back to
 * null so the target no longer holds the views.
 */
package com.miremex.ui.buying.settlement;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.view.topbar.BybTopbarCompat;

public class SettlementActivity$$ViewInjector<T extends com.miremex.ui.buying.settlement.SettlementActivity> implements ButterKnife.Injector<T> {
  /**
   * Every binding is required, so a layout missing any one of these ids fails the whole inject
   * rather than leaving one field null.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_hint_icon, "field 'ivHintIcon'");
    target.ivHintIcon = (ImageView) finder.castView(view, R.id.iv_hint_icon, "field 'ivHintIcon'");
    view = (View) finder.findRequiredView(source, R.id.tv_hint_text, "field 'tvHint'");
    target.tvHint = (TextView) finder.castView(view, R.id.tv_hint_text, "field 'tvHint'");
    view = (View) finder.findRequiredView(source, R.id.lv_bills, "field 'lvBill'");
    target.lvBill = (ListView) finder.castView(view, R.id.lv_bills, "field 'lvBill'");
    view = (View) finder.findRequiredView(source, R.id.lv_pay, "field 'lvPay'");
    target.lvPay = (ListView) finder.castView(view, R.id.lv_pay, "field 'lvPay'");
    view = (View) finder.findRequiredView(source, R.id.tv_bills_total_cost_value, "field 'tvTotal'");
    target.tvTotal = (TextView) finder.castView(view, R.id.tv_bills_total_cost_value, "field 'tvTotal'");
    view = (View) finder.findRequiredView(source, R.id.miremex_topbar, "field 'topbar'");
    target.topbar = (BybTopbarCompat) finder.castView(view, R.id.miremex_topbar, "field 'topbar'");
  }

  /**
   * Clears exactly the fields that inject set, so a new binding must be added to both methods.
   */
  @Override public void reset(T target) {
    target.ivHintIcon = null;
    target.tvHint = null;
    target.lvBill = null;
    target.lvPay = null;
    target.tvTotal = null;
    target.topbar = null;
  }
}
