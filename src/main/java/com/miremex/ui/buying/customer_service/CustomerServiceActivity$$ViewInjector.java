/*
 * Binds the chat list and the input field into the activity's fields, and sends taps on the send
 * button to its sendMessage method. Each lookup fails if the inflated layout lacks the id. reset
 * sets the two fields to null so the views are no longer held.
 */
package com.miremex.ui.buying.customer_service;

import android.view.View;

import butterknife.ButterKnife;

import com.miremex.jdgouwuzhushou.R;

public class CustomerServiceActivity$$ViewInjector<T extends com.miremex.ui.buying.customer_service.CustomerServiceActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_talking, "field 'lvTalk'");
    target.lvTalk = (android.widget.ListView) finder.castView(view, R.id.lv_talking, "field 'lvTalk'");
    view = finder.findRequiredView(source, R.id.et_to_send, "field 'etToSend'");
    target.etToSend = (android.widget.EditText) finder.castView(view, R.id.et_to_send, "field 'etToSend'");
    // The send button gets no field; only its click is bound.
    view = finder.findRequiredView(source, R.id.btn_send, "method 'sendMessage'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.sendMessage();
        }
      });
  }

  @Override public void reset(T target) {
    target.lvTalk = null;
    target.etToSend = null;
  }
}
