/*
 * Connects the view fields of OrderTraderReviewActivity to the views in its layout. inject looks
 * up each of the eleven IDs in source and checks that the view has the field's type. It then
 * assigns the view to the matching field on target. reset sets the same eleven fields back to
 * null, so the target stops holding those views.
 */
package com.miremex.ui.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.widget.MyScrollListView;

// Generated code from Butter Knife. Do not modify!
public class OrderTraderReviewActivity$$ViewInjector<T extends com.miremex.ui.usercenter.OrderTraderReviewActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; each view is assigned to its field right away, so
    // nothing carries over from one lookup to the next.
    View view;
    // findRequiredView fails with an error naming the field when the ID is not in source, so every
    // one of these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.good_bn_ordertradereview, "field 'goodbn'");
    // castView checks the view's type and names the field in its error when the type does not fit.
    target.goodbn = (Button) finder.castView(view, R.id.good_bn_ordertradereview, "field 'goodbn'");
    view = finder.findRequiredView(source, R.id.medium_bn_ordertradereview, "field 'mediumbn'");
    target.mediumbn = (Button) finder.castView(view, R.id.medium_bn_ordertradereview, "field 'mediumbn'");
    view = finder.findRequiredView(source, R.id.bad_bn_ordertradereview, "field 'badbn'");
    target.badbn = (Button) finder.castView(view, R.id.bad_bn_ordertradereview, "field 'badbn'");
    view = finder.findRequiredView(source, R.id.toggle_bn_ordertraderreview, "field 'toggleBn'");
    target.toggleBn = (Button) finder.castView(view, R.id.toggle_bn_ordertraderreview, "field 'toggleBn'");
    view = finder.findRequiredView(source, R.id.listview_ordertraderreview, "field 'listView'");
    // The list is cast to the custom MyScrollListView, so the layout must use that class for this
    // ID.
    target.listView = (MyScrollListView) finder.castView(view, R.id.listview_ordertraderreview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ratingBar_des, "field 'AccordWithDescription_Bar'");
    // The four rating bars follow the same lookup-then-cast pattern, each with its own ID and
    // field.
    target.AccordWithDescription_Bar = (RatingBar) finder.castView(view, R.id.ratingBar_des, "field 'AccordWithDescription_Bar'");
    view = finder.findRequiredView(source, R.id.ratingBar_service, "field 'Service_Bar'");
    target.Service_Bar = (RatingBar) finder.castView(view, R.id.ratingBar_service, "field 'Service_Bar'");
    view = finder.findRequiredView(source, R.id.ratingBar_logistics, "field 'LogisticsSpeed_Bar'");
    target.LogisticsSpeed_Bar = (RatingBar) finder.castView(view, R.id.ratingBar_logistics, "field 'LogisticsSpeed_Bar'");
    view = finder.findRequiredView(source, R.id.ratingBar_delivery, "field 'DeliverySpeed_Bar'");
    target.DeliverySpeed_Bar = (RatingBar) finder.castView(view, R.id.ratingBar_delivery, "field 'DeliverySpeed_Bar'");
    view = finder.findRequiredView(source, R.id.reviewcontent_et_ordertraderreview, "field 'reviewContent_et'");
    target.reviewContent_et = (EditText) finder.castView(view, R.id.reviewcontent_et_ordertraderreview, "field 'reviewContent_et'");
    view = finder.findRequiredView(source, R.id.orderid_tv_ordertraderreview, "field 'orderId_tv'");
    target.orderId_tv = (TextView) finder.castView(view, R.id.orderid_tv_ordertraderreview, "field 'orderId_tv'");
  }

  /**
   * Clears exactly the fields inject assigned, leaving other state on target untouched.
   */
  @Override public void reset(T target) {
    target.goodbn = null;
    target.mediumbn = null;
    target.badbn = null;
    target.toggleBn = null;
    target.listView = null;
    target.AccordWithDescription_Bar = null;
    target.Service_Bar = null;
    target.LogisticsSpeed_Bar = null;
    target.DeliverySpeed_Bar = null;
    target.reviewContent_et = null;
    target.orderId_tv = null;
  }
}
