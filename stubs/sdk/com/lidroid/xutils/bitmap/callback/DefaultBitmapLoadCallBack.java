/*
 * Stand-in for the com.lidroid.xutils 2.x SDK class
 * com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack.
 * Not the SDK's code: written for this app from its callers.
 */
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

/** Puts the loaded bitmap, or the load-failed drawable, into the container. */
public class DefaultBitmapLoadCallBack<T extends View> extends BitmapLoadCallBack<T> {

    /**
     * config and from are ignored here; xUtils also plays the display animation set in config.
     */
    @Override
    public void onLoadCompleted(T container, String uri, Bitmap bitmap,
                                BitmapDisplayConfig config, BitmapLoadFrom from) {
        setBitmap(container, bitmap);
    }

    @Override
    public void onLoadFailed(T container, String uri, Drawable drawable) {
        if (drawable != null) {
            setDrawable(container, drawable);
        }
    }
}
