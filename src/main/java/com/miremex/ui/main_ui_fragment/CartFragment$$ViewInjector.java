/*
 * Binds the cart fragment's layout views into its fields, wires two buttons to fragment methods,
 * and later clears those fields again. inject looks up each required view by id in source, casts
 * it to the field's type and assigns it. reset nulls the same eleven fields. inject must run
 * before the fragment touches any of these fields, and reset lets the fragment drop its hold on
 * the views.
 */
package com.miremex.ui.main_ui_fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miremex.jdgouwuzhushou.R;

public class CartFragment$$ViewInjector<T extends com.miremex.ui.main_ui_fragment.CartFragment> implements ButterKnife.Injector<T> {

  /**
   * Each description string names the field, and the bound method where there is one, so a missing
   * view or a wrong type can be reported by findRequiredView or castView.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_btp_edit, "field 'tvBtpEdit'");
    target.tvBtpEdit = finder.castView(view, R.id.tv_btp_edit, "field 'tvBtpEdit'");
    view = finder.findRequiredView(source, R.id.vg_notice, "field 'vgNotice'");
    target.vgNotice = finder.castView(view, R.id.vg_notice, "field 'vgNotice'");
    view = finder.findRequiredView(source, R.id.iv_hint, "field 'ivHint'");
    target.ivHint = finder.castView(view, R.id.iv_hint, "field 'ivHint'");
    view = finder.findRequiredView(source, R.id.tv_hint1, "field 'tvHint1'");
    target.tvHint1 = finder.castView(view, R.id.tv_hint1, "field 'tvHint1'");
    view = finder.findRequiredView(source, R.id.tv_hint2, "field 'tvHint2'");
    target.tvHint2 = finder.castView(view, R.id.tv_hint2, "field 'tvHint2'");
    view = finder.findRequiredView(source, R.id.btn_hint_goto, "field 'btnHintGoto' and method 'goToMain'");
    target.btnHintGoto = finder.castView(view, R.id.btn_hint_goto, "field 'btnHintGoto'");
    // The debouncing listener calls goToMain on a click. The fragment's hint methods later replace
    // this listener with their own through setOnClickListener.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.goToMain();
        }
      });
    view = finder.findRequiredView(source, R.id.line, "field 'viewLine'");
    // viewLine is declared as a plain View, so it is assigned without a cast.
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.tv_notice, "field 'tvNotice'");
    target.tvNotice = finder.castView(view, R.id.tv_notice, "field 'tvNotice'");
    view = finder.findRequiredView(source, R.id.container_command, "field 'containerCommand'");
    target.containerCommand = finder.castView(view, R.id.container_command, "field 'containerCommand'");
    view = finder.findRequiredView(source, R.id.container_hint, "field 'layoutHintCartEmpty'");
    target.layoutHintCartEmpty = finder.castView(view, R.id.container_hint, "field 'layoutHintCartEmpty'");
    view = finder.findRequiredView(source, R.id.btn_jiesuan, "field 'btnJiesuan' and method 'doJiesuanOrSubmitDel'");
    target.btnJiesuan = finder.castView(view, R.id.btn_jiesuan, "field 'btnJiesuan'");
    // Clicking here calls the fragment method that either checks out or deletes, depending on its
    // edit mode.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.doJiesuanOrSubmitDel();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set in inject stay attached to the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.tvBtpEdit = null;
    target.vgNotice = null;
    target.ivHint = null;
    target.tvHint1 = null;
    target.tvHint2 = null;
    target.btnHintGoto = null;
    target.viewLine = null;
    target.tvNotice = null;
    target.containerCommand = null;
    target.layoutHintCartEmpty = null;
    target.btnJiesuan = null;
  }
}
