/*
 * Stand-in for the com.lidroid.xutils 2.x SDK class com.lidroid.xutils.bitmap.BitmapDisplayConfig.
 * Not the SDK's code: written for this app from its callers.
 */
package com.lidroid.xutils.bitmap;

import android.graphics.Bitmap;

/**
 * How BitmapUtils shows images: the drawable resource shown while loading and after a failure
 * (0 for none) and the bitmap configuration to decode with.
 */
public class BitmapDisplayConfig {

    private int loadingImageResId;
    private int loadFailedImageResId;
    private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    public int getLoadingImageResId() {
        return loadingImageResId;
    }

    public void setLoadingImageResId(int loadingImageResId) {
        this.loadingImageResId = loadingImageResId;
    }

    public int getLoadFailedImageResId() {
        return loadFailedImageResId;
    }

    public void setLoadFailedImageResId(int loadFailedImageResId) {
        this.loadFailedImageResId = loadFailedImageResId;
    }

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    public void setBitmapConfig(Bitmap.Config bitmapConfig) {
        this.bitmapConfig = bitmapConfig;
    }
}
