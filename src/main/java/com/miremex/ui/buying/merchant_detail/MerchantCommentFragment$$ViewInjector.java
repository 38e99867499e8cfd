/*
 * Binds the four comment-filter tabs into the fragment's fields. Each tab also gets a click
 * listener that calls the matching show method, which switches the pager page. Each lookup fails
 * if the view lacks the id, and reset sets all four fields to null.
 */
package com.miremex.ui.buying.merchant_detail;

import android.view.View;

import butterknife.ButterKnife;

import com.miremex.jdgouwuzhushou.R;

public class MerchantCommentFragment$$ViewInjector<T extends com.miremex.ui.buying.merchant_detail.MerchantCommentFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each tab is looked up once and used for both the field and the listener, so the lookup
    // description names both.
    view = finder.findRequiredView(source, R.id.tab_pinglun, "field 'tabPinglun' and method 'showPinglun'");
    target.tabPinglun = (android.view.ViewGroup) finder.castView(view, R.id.tab_pinglun, "field 'tabPinglun'");
    // Clicks go through the library's debouncing listener, which ignores a repeat click that
    // arrives immediately after the previous one.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showPinglun();
        }
      });
    view = finder.findRequiredView(source, R.id.tab_haoping, "field 'tabHaoping' and method 'showHaoping'");
    target.tabHaoping = (android.view.ViewGroup) finder.castView(view, R.id.tab_haoping, "field 'tabHaoping'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showHaoping();
        }
      });
    view = finder.findRequiredView(source, R.id.tab_zhongping, "field 'tabZhongping' and method 'showZhongping'");
    target.tabZhongping = (android.view.ViewGroup) finder.castView(view, R.id.tab_zhongping, "field 'tabZhongping'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showZhongping();
        }
      });
    view = finder.findRequiredView(source, R.id.tab_chaping, "field 'tabChaping' and method 'showChaping'");
    target.tabChaping = (android.view.ViewGroup) finder.castView(view, R.id.tab_chaping, "field 'tabChaping'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showChaping();
        }
      });
  }

  @Override public void reset(T target) {
    target.tabPinglun = null;
    target.tabHaoping = null;
    target.tabZhongping = null;
    target.tabChaping = null;
  }
}
