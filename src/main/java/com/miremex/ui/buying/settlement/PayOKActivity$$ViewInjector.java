/*
 * Binds PayOKActivity's two TagView fields to the bill and main buttons in its layout. inject
 * fails if either id is missing, and reset clears both references.
 */
package com.miremex.ui.buying.settlement;

import android.view.View;

import butterknife.ButterKnife;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.view.tag.TagView;

public class PayOKActivity$$ViewInjector<T extends com.miremex.ui.buying.settlement.PayOKActivity> implements ButterKnife.Injector<T> {
  /**
   * source is the activity given to ButterKnife.inject. Each view is cast to TagView, so a
   * different widget type at either id fails the cast.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_bill, "field 'btnBill'");
    target.btnBill = (TagView) finder.castView(view, R.id.btn_bill, "field 'btnBill'");
    view = finder.findRequiredView(source, R.id.btn_main, "field 'btnMain'");
    target.btnMain = (TagView) finder.castView(view, R.id.btn_main, "field 'btnMain'");
  }

  @Override public void reset(T target) {
    target.btnBill = null;
    target.btnMain = null;
  }
}
