/*
 * Binds the topbar field of MainPagerFragment to the R.id.miremex_topbar view when
 * ButterKnife.inject runs, and clears it in reset.
 */
package com.miremex.ui.main_ui_fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.view.topbar.BybTopbarCompat;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class MainPagerFragment$$ViewInjector<T extends com.miremex.ui.main_ui_fragment.MainPagerFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks this view.
    view = (View) finder.findRequiredView(source, R.id.miremex_topbar, "field 'topbar'");
    target.topbar = (BybTopbarCompat) finder.castView(view, R.id.miremex_topbar, "field 'topbar'");
  }

  @Override public void reset(T target) {
    target.topbar = null;
  }
}
