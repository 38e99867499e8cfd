/*
 * Binds the two top-bar buttons of InfoDetailActivity. inject looks up each required view by id
 * and stores it in the activity's package-visible field. It then wires a debounced click to the
 * matching activity method, and reset clears both fields. The activity runs it through
 * ButterKnife.inject after setting its layout.
 */
package com.miremex.ui.info_detail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.view.topbar.ImageViewClickable;

public class InfoDetailActivity$$ViewInjector<T extends InfoDetailActivity> implements ButterKnife.Injector<T>{

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.btn_goto_cart, "field 'btnCart' and method 'goToCart'");
		target.btnCart = (ImageViewClickable) finder.castView(view, R.id.btn_goto_cart, "field 'btnCart'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.goToCart();
			}
		});
		
		view = (View) finder.findRequiredView(source, R.id.btn_top_more, "field 'btnPopMore' and method 'popUpMore'");
		target.btnPopMore = (ImageViewClickable) finder.castView(view, R.id.btn_top_more, "field 'btnPopMore'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.popUpMore();
			}
		});
	}

	@Override
	public void reset(T target) {
		// Only the fields are cleared here; the click listeners set in inject stay on the views.
		target.btnCart = null;
		target.btnPopMore = null;
	}

}
