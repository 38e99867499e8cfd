/*
 * An ImageView that is clickable from construction and carries a fixed background drawable
 * resource; every constructor funnels into the three-argument one.
 */
package com.miremex.view.topbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.miremex.jdgouwuzhushou.R;

/**
 * 默认设置为可点击
 */
public class ImageViewClickable extends ImageView {
    private int colorOfFilter = 0x44000000;


    public ImageViewClickable(Context context) {
        this(context, null);
    }

    public ImageViewClickable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewClickable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClickable(true);
        // Set after super, so it replaces any background given through XML attributes.
        setBackgroundResource(R.drawable.selector_bn_trans_white);
    }

}
