/*
 * Binds four views of the order detail layout into fields of an OrderDetailActivity and clears
 * them again. inject looks up each id in source through the finder, which requires the view to
 * exist, and casts it to the field's type; reset nulls the same four fields.
 */
package com.miremex.ui.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.widget.MyScrollListView;

public class OrderDetailActivity$$ViewInjector<T extends OrderDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * The quoted field name is the description the finder uses when it reports a missing or wrongly
   * typed view.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scrollview_orderdetail, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollview_orderdetail, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.ordertime_tv_orderdetail, "field 'ordertime_tv'");
    target.ordertime_tv = finder.castView(view, R.id.ordertime_tv_orderdetail, "field 'ordertime_tv'");
    view = finder.findRequiredView(source, R.id.commodity_listview_orderdetail, "field 'listView'");
    target.listView = finder.castView(view, R.id.commodity_listview_orderdetail, "field 'listView'");
    view = finder.findRequiredView(source, R.id.consult_bn_orderdetail, "field 'consult_bn'");
    target.consult_bn = finder.castView(view, R.id.consult_bn_orderdetail, "field 'consult_bn'");
  }

  /**
   * Dropping the references lets the target stop holding views it no longer shows.
   */
  @Override public void reset(T target) {
    target.scrollView = null;
    target.ordertime_tv = null;
    target.listView = null;
    target.consult_bn = null;
  }
}
