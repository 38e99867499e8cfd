/*
 * An image view that acts as a button. It reads android:src from XML, or uses a bundled drawable
 * when that is absent, makes itself focusable and tints the image with translucent black while
 * pressed.
 */
package com.miremex.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.miremex.jdgouwuzhushou.R;

public class NeosImageButton extends ImageView {
    private static final int[] ATTRS = new int[]{
            // 参考 android.R.styleable 类
            android.R.attr.src, // 0
    };

    private int src;
    private int textColor = 0xffffffff;
    private int colorOfFilter = 0x44000000;


    public NeosImageButton(Context context) {
        super(context);
    }


    public NeosImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        initAttrs(context, attrs);

    }

    private void initAttrs(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, ATTRS);
        // When the layout gives no android:src, the bundled flat-button drawable is used.
        src = typedArray.getResourceId(0, R.drawable.miremex_button_background_flat_remote);
        typedArray.recycle();
        setImageResource(src);

    }
    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressed) {
            // The filter tints the image itself, not the background as the flat buttons do.
            setColorFilter(colorOfFilter, PorterDuff.Mode.SRC_ATOP);
            invalidate();
        }
        else{
            clearColorFilter();
            invalidate();
        }
    }
}
