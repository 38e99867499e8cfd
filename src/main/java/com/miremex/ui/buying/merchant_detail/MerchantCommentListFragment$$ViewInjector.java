/*
 * Binds the parts of the comment page's hint overlay (container, icon, two text lines and a
 * button) and its review list into the fragment's fields. Each lookup fails if the inflated layout
 * lacks the id. No click handlers are bound here. reset sets all six fields to null.
 */
package com.miremex.ui.buying.merchant_detail;

import android.view.View;

import butterknife.ButterKnife;

import com.miremex.jdgouwuzhushou.R;

public class MerchantCommentListFragment$$ViewInjector<T extends com.miremex.ui.buying.merchant_detail.MerchantCommentListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container_hint, "field 'containerHint'");
    target.containerHint = (android.view.ViewGroup) finder.castView(view, R.id.container_hint, "field 'containerHint'");
    view = finder.findRequiredView(source, R.id.iv_hint, "field 'ivHint'");
    target.ivHint = (android.widget.ImageView) finder.castView(view, R.id.iv_hint, "field 'ivHint'");
    view = finder.findRequiredView(source, R.id.tv_hint1, "field 'tvHint1'");
    target.tvHint1 = (android.widget.TextView) finder.castView(view, R.id.tv_hint1, "field 'tvHint1'");
    view = finder.findRequiredView(source, R.id.tv_hint2, "field 'tvHint2'");
    target.tvHint2 = (android.widget.TextView) finder.castView(view, R.id.tv_hint2, "field 'tvHint2'");
    view = finder.findRequiredView(source, R.id.btn_hint_goto, "field 'btnHintGoto'");
    // The hint button is cast to the app's round button type, so the layout must use that type at
    // this id or the cast fails.
    target.btnHintGoto = (com.miremex.view.button.RoundButton) finder.castView(view, R.id.btn_hint_goto, "field 'btnHintGoto'");
    view = finder.findRequiredView(source, R.id.lv_review, "field 'lvReview'");
    target.lvReview = (android.widget.ListView) finder.castView(view, R.id.lv_review, "field 'lvReview'");
  }

  @Override public void reset(T target) {
    target.containerHint = null;
    target.ivHint = null;
    target.tvHint1 = null;
    target.tvHint2 = null;
    target.btnHintGoto = null;
    target.lvReview = null;
  }
}
