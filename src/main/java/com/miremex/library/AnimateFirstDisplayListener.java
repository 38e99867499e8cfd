/*
 * Image-loader listener that runs a 500 ms fade-in once per URL. The static list is shared by
 * every instance, so a URL faded on one screen appears at once everywhere afterwards.
 */
package com.miremex.library;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Fades an image in the first time its URL is shown; later displays of the same URL appear at
 * once. The shown URLs are kept in displayedImages until a screen clears it.
 */
public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

    public static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A failed load (null bitmap) is not recorded, so the URL still fades in once it does
        // load.
        if (loadedImage != null && !displayedImages.contains(imageUri)) {
            FadeInBitmapDisplayer.animate(view, 500);
            displayedImages.add(imageUri);
        }
    }
}
