package com.miremex.library;

import android.widget.ImageView;

import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

/**
 * The callback the list adapters pass to BitmapUtils.display for their ImageViews: the loaded
 * bitmap, or the configured load-failed image, goes into the view.
 */
public class CustomBitmapLoadCallBack extends DefaultBitmapLoadCallBack<ImageView> {
}
