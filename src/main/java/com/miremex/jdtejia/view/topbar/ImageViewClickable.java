/*
 * Image view that darkens its image while pressed by tinting the drawable with a translucent black
 * color filter, and clears the tint on release.
 */
package com.miremex.jdtejia.view.topbar;

import android.content.Context;
import android.graphics.PorterDuff;
import android.widget.ImageView;

public class ImageViewClickable extends ImageView {
    private int colorOfFilter = 0x44000000;

    public ImageViewClickable(Context context) {
        super(context);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // The tint is applied only when there is no background. SRC_ATOP paints 0x44000000 (alpha
        // 68 of 255, about 27%) only over the image's own opaque pixels.
        if (this.getBackground() == null) {
            if(this.getDrawable()!=null){
                if (pressed) {
                    this.getDrawable().setColorFilter(colorOfFilter, PorterDuff.Mode.SRC_ATOP);
                    invalidate();
                } else {
                    this.getDrawable().clearColorFilter();
                    invalidate();
                }
            }
        }
    }

}
