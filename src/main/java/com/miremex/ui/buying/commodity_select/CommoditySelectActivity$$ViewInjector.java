/*
 * Binds the views of CommoditySelectActivity after the base buying-screen bindings. Each required
 * view is looked up by id in the source, cast to the field's type and stored on the target, and
 * the guide cover also gets a click handler. reset clears those same fields so the activity stops
 * holding the views.
 */
package com.miremex.ui.buying.commodity_select;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.ui.buying.BaseBuyingActivity$$ViewInjector;

public class CommoditySelectActivity$$ViewInjector<T extends CommoditySelectActivity> extends BaseBuyingActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The superclass binds the shared buying-screen views first, so this method only adds this
    // screen's fields; reset mirrors the order by calling super.reset first.
    super.inject(finder, target, source);
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id below
    // must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.iv_trader_icon, "field 'ivCommodityIcon'");
    target.ivCommodityIcon = finder.castView(view, R.id.iv_trader_icon, "field 'ivCommodityIcon'");
    view = finder.findRequiredView(source, R.id.tv_goto_size_readme, "field 'tvGotoSizeReadme'");
    target.tvGotoSizeReadme = finder.castView(view, R.id.tv_goto_size_readme, "field 'tvGotoSizeReadme'");
    view = finder.findRequiredView(source, R.id.tv_commodity_title, "field 'tvCommodityTitle'");
    target.tvCommodityTitle = finder.castView(view, R.id.tv_commodity_title, "field 'tvCommodityTitle'");
    view = finder.findRequiredView(source, R.id.tv_commodity_price_value, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_commodity_price_value, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.et_count, "field 'etCount'");
    target.etCount = finder.castView(view, R.id.et_count, "field 'etCount'");
    view = finder.findRequiredView(source, R.id.yd_cover, "field 'ydCover' and method 'dismissYd'");
    target.ydCover = finder.castView(view, R.id.yd_cover, "field 'ydCover'");
    // A click anywhere on the cover calls dismissYd, which hides the cover and both guide images;
    // the debouncing listener drops a second click arriving in quick succession.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.dismissYd();
        }
      });
    view = finder.findRequiredView(source, R.id.yd_01, "field 'ivYd01'");
    target.ivYd01 = finder.castView(view, R.id.yd_01, "field 'ivYd01'");
    view = finder.findRequiredView(source, R.id.yd_02, "field 'ivYd02'");
    target.ivYd02 = finder.castView(view, R.id.yd_02, "field 'ivYd02'");
  }

  /**
   * Nulls each of the eight fields that inject set, after the base fields are cleared.
   */
  @Override public void reset(T target) {
    super.reset(target);
    target.ivCommodityIcon = null;
    target.tvGotoSizeReadme = null;
    target.tvCommodityTitle = null;
    target.tvPrice = null;
    target.etCount = null;
    target.ydCover = null;
    target.ivYd01 = null;
    target.ivYd02 = null;
  }
}
