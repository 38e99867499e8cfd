/*
 * A flat button with white text whose background comes from the layout's android:background, or
 * from a bundled drawable when that is absent. The background is shaded with translucent black
 * while pressed and while disabled, and the shade is cleared otherwise.
 */
package com.miremex.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.Button;

import com.miremex.jdgouwuzhushou.R;

public class NeosButtonFlatRemote extends Button {

    /**
     * Index 0 of the TypedArray is android:background.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.background,// 0
    };

    private int textColor = 0xffffffff;
    private int colorOfFilter = 0x44000000;
    private int resBackground;


    public NeosButtonFlatRemote(Context context) {
        super(context);
    }

    public NeosButtonFlatRemote(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
            setTextColor(textColor);

            TypedArray typedArray = context.obtainStyledAttributes(attrs, ATTRS);
            // getResourceId returns the bundled drawable when the attribute is missing or is not a
            // resource reference.
            resBackground = typedArray.getResourceId(0, R.drawable.miremex_button_background_flat_remote);
            typedArray.recycle();
            // Applied after reading, so an XML background and the fallback take the same path.
            setBackgroundResource(resBackground);

    }


    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressed) {
            getBackground().setColorFilter(colorOfFilter, PorterDuff.Mode.SRC_ATOP);
            invalidate();
        }
        else{
            getBackground().clearColorFilter();
            invalidate();
        }
    }
    /**
     * Disabled uses the same shade as pressed, so both states look alike; enabling again clears
     * it.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!enabled) {
            getBackground().setColorFilter(colorOfFilter, PorterDuff.Mode.SRC_ATOP);
            invalidate();
        }
        else{
            getBackground().clearColorFilter();
            invalidate();
        }
    }

}
