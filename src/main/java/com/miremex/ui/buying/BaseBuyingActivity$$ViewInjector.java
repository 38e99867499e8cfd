/*
 * Binds BaseBuyingActivity's top bar, page-loading, net-fail and retry views. inject looks up each
 * id in source with findRequiredView, which fails if the view is missing, and castView checks the
 * type; reset clears the fields again.
 */
package com.miremex.ui.buying;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miremex.jdgouwuzhushou.R;

/**
 * Binds the top bar, page-loading and network-failure views of BaseBuyingActivity; the buying
 * screens' injectors extend it and bind their own views after these.
 */
public class BaseBuyingActivity$$ViewInjector<T extends com.miremex.ui.buying.BaseBuyingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_btp_back, "field 'ivBtpBack'");
    target.ivBtpBack = (ImageView) finder.castView(view, R.id.iv_btp_back, "field 'ivBtpBack'");
    view = finder.findRequiredView(source, R.id.tv_btp_title, "field 'tvBtpTitle'");
    target.tvBtpTitle = (TextView) finder.castView(view, R.id.tv_btp_title, "field 'tvBtpTitle'");
    view = finder.findRequiredView(source, R.id.layout_page_loading, "field 'layoutPageLoading'");
    // The loading and hint layouts are plain View fields, so they need no cast.
    target.layoutPageLoading = view;
    view = finder.findRequiredView(source, R.id.layout_hint_net_fail, "field 'layoutHintNetFail'");
    target.layoutHintNetFail = view;
    // The view with id button_tips is bound to the field btnRetry.
    view = finder.findRequiredView(source, R.id.button_tips, "field 'btnRetry'");
    target.btnRetry = (Button) finder.castView(view, R.id.button_tips, "field 'btnRetry'");
  }

  @Override public void reset(T target) {
    target.ivBtpBack = null;
    target.tvBtpTitle = null;
    target.layoutPageLoading = null;
    target.layoutHintNetFail = null;
    target.btnRetry = null;
  }
}
