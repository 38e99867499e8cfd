/*
 * Stand-in for the share SDK class com.umeng.socialize.media.UMImage.
 * Not the SDK's code: written for this app from its callers.
 */
package com.umeng.socialize.media;

import android.content.Context;

/** An image to share: a drawable resource or an image URL. */
public class UMImage {

    private final int resId;
    private final String url;

    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.resId = 0;
        this.url = url;
    }

    /** The drawable resource, or 0 for a URL image. */
    public int getResId() {
        return resId;
    }

    /** The image URL, or null for a resource image. */
    public String getUrl() {
        return url;
    }
}
