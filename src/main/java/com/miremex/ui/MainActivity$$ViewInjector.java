/*
 * Binds MainActivity's cart red dot, user-center red dot and cart count text to their layout views
 * when ButterKnife.inject runs, and clears those fields again on reset.
 */
package com.miremex.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miremex.jdgouwuzhushou.R;

public class MainActivity$$ViewInjector<T extends com.miremex.ui.MainActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hint_red_dot_cart, "field 'hintReddotCart'");
    target.hintReddotCart = view;
    view = finder.findRequiredView(source, R.id.hint_red_dot_user_center, "field 'hintReddotUserCenter'");
    target.hintReddotUserCenter = view;
    view = finder.findRequiredView(source, R.id.tv_cart_count, "field 'tvCartCount'");
    // findRequiredView fails when the id is missing, and castView then checks that the view is a
    // TextView.
    target.tvCartCount = (TextView) finder.castView(view, R.id.tv_cart_count, "field 'tvCartCount'");
  }

  @Override public void reset(T target) {
    target.hintReddotCart = null;
    target.hintReddotUserCenter = null;
    target.tvCartCount = null;
  }
}
