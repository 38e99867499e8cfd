/*
 * Stand-in for the com.lidroid.xutils 2.x SDK class
 * com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack. Not the SDK's code: written for this app
 * from its callers.
 */
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

/**
 * Receives the outcome of BitmapUtils.display on the main thread. When a callback is given,
 * BitmapUtils leaves putting the loaded bitmap (or the failure drawable) into the view to the
 * callback; setBitmap and setDrawable do that.
 */
public abstract class BitmapLoadCallBack<T extends View> {

    /** Called when loading starts; the loading image, if configured, is already shown. */
    public void onLoadStarted(T container, String uri, BitmapDisplayConfig config) {
    }

    public abstract void onLoadCompleted(T container, String uri, Bitmap bitmap,
                                         BitmapDisplayConfig config, BitmapLoadFrom from);

    /** drawable is the configured load-failed image, or null when none is configured. */
    public abstract void onLoadFailed(T container, String uri, Drawable drawable);

    /** Shows bitmap in container: as image of an ImageView, else as background. */
    public void setBitmap(T container, Bitmap bitmap) {
        // A null container is skipped here, while the xUtils class has no null check and would
        // throw.
        if (container instanceof ImageView) {
            ((ImageView) container).setImageBitmap(bitmap);
        } else if (container != null) {
            container.setBackground(new BitmapDrawable(container.getResources(), bitmap));
        }
    }

    /** Shows drawable in container: as image of an ImageView, else as background. */
    public void setDrawable(T container, Drawable drawable) {
        if (container instanceof ImageView) {
            ((ImageView) container).setImageDrawable(drawable);
        } else if (container != null) {
            container.setBackground(drawable);
        }
    }
}
