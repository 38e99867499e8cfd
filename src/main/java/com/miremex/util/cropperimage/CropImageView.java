/*
 * Keeps the bitmap passed to setImageBitmap as well as showing it. getCroppedImage cuts from that
 * kept bitmap rather than from what is drawn, so view scaling does not affect the crop.
 */
package com.miremex.util.cropperimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows the picture to crop; the crop is the largest centred area of the set aspect ratio when the
 * ratio is fixed, else the whole picture.
 */
public class CropImageView extends ImageView {
    private Bitmap bitmap;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private boolean fixedAspectRatio;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Only bitmaps set through this method are kept; an image set any other way leaves the
        // field as it was.
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
    }

    public Bitmap getCroppedImage() {
        if (!fixedAspectRatio) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        // Full width is tried first, with integer division. E.g. 400x300 at 16:9 gives height 225,
        // which fits. At 1:1 height 400 exceeds 300, so height becomes 300 and width 300, cut from
        // x 50, y 0.
        int height = width * aspectRatioY / aspectRatioX;
        if (height > bitmap.getHeight()) {
            height = bitmap.getHeight();
            width = height * aspectRatioX / aspectRatioY;
        }
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2,
                width, height);
    }
}
