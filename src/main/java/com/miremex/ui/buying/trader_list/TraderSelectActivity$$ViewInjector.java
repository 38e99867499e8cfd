/*
 * Binds TraderSelectActivity's annotated views and click handlers to the inflated layout, and
 * later releases them. inject first lets the BaseBuyingActivity injector bind the inherited
 * fields. It then looks up each required view by resource id, casts it to the field's type and
 * assigns it. Three of these views also get click listeners that call back into the activity.
 * reset undoes the field assignments in the same order, base first.
 */
package com.miremex.ui.buying.trader_list;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.ui.buying.BaseBuyingActivity$$ViewInjector;
import com.miremex.view.button.NeosButtonFlatLocal;

// Injector for com.miremex.ui.buying.trader_list.TraderSelectActivity
public class TraderSelectActivity$$ViewInjector<T extends com.miremex.ui.buying.trader_list.TraderSelectActivity>
        extends BaseBuyingActivity$$ViewInjector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Base bindings run first, so inherited fields are already set before this subclass
        // assigns its own.
        super.inject(finder, target, source);

        View view;
        // findRequiredView throws if the id is absent from source, and castView throws if the view
        // is not the declared type; the quoted description names the field in that error.
        view = (View) finder.findRequiredView(source, R.id.iv_trader_icon, "field 'ivCommodityIcon'");
        target.ivCommodityIcon = (ImageView) finder.castView(view, R.id.iv_trader_icon, "field 'ivCommodityIcon'");
        view = (View) finder.findRequiredView(source, R.id.tv_commodity_price_title, "field 'tvCommodityPriceTitle'");
        target.tvCommodityPriceTitle = (TextView) finder.castView(view, R.id.tv_commodity_price_title, "field 'tvCommodityPriceTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_commodity_title, "field 'tvCommodityTitle'");
        target.tvCommodityTitle = (TextView) finder.castView(view, R.id.tv_commodity_title, "field 'tvCommodityTitle'");
        view = (View) finder.findRequiredView(source, R.id.yd_cover, "field 'ydCover' and method 'dismissYd'");
        target.ydCover = (RelativeLayout) finder.castView(view, R.id.yd_cover, "field 'ydCover'");
        // DebouncingOnClickListener swallows taps that arrive before the previous one has been
        // handled, so a burst of taps calls dismissYd once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.dismissYd();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.yd_01, "field 'ivYd01'");
        target.ivYd01 = (ImageView) finder.castView(view, R.id.yd_01, "field 'ivYd01'");
        view = (View) finder.findRequiredView(source, R.id.yd_02, "field 'ivYd02'");
        target.ivYd02 = (ImageView) finder.castView(view, R.id.yd_02, "field 'ivYd02'");
        view = (View) finder.findRequiredView(source, R.id.btn_add_to_cart, "field 'btnAddToCart' and method 'addCart'");
        target.btnAddToCart = (NeosButtonFlatLocal) finder.castView(view, R.id.btn_add_to_cart, "field 'btnAddToCart'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.addCart();
            }
        });
        // This view is bound only for its click handler and no field receives it, which is why
        // reset has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.btn_goto_bill_confirm, "method 'gotoBillConfirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.gotoBillConfirm();
            }
        });
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        // Only the fields are nulled; the listeners set in inject stay attached to their views.
        target.ivCommodityIcon = null;
        target.tvCommodityPriceTitle = null;
        target.tvCommodityTitle = null;
        target.ydCover = null;
        target.ivYd01 = null;
        target.ivYd02 = null;
        target.btnAddToCart = null;
    }
}
