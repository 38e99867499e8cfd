/*
 * Binds the two views of ImageSizeReadmeActivity by id, the size image and the back text, failing
 * if either id is absent from the layout; reset sets both fields back to null so the activity no
 * longer holds them.
 */
package com.miremex.ui.buying.commodity_select;

import android.view.View;

import butterknife.ButterKnife;

import com.miremex.jdgouwuzhushou.R;

public class ImageSizeReadmeActivity$$ViewInjector<T extends ImageSizeReadmeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_size_readme, "field 'ivSizeReadme'");
    target.ivSizeReadme = finder.castView(view, R.id.iv_size_readme, "field 'ivSizeReadme'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
  }

  @Override public void reset(T target) {
    target.ivSizeReadme = null;
    target.tvBack = null;
  }
}
