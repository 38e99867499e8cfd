/*
 * A flat button with white text and a fixed background drawable. While it is pressed, setPressed
 * lays a translucent black filter over the background with SRC_ATOP, and it clears the filter on
 * release.
 */
package com.miremex.view.button;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.Button;

import com.miremex.jdgouwuzhushou.R;

public class NeosButtonFlatLocal extends Button {

    private int textColor = 0xffffffff;
    /**
     * An alpha of 0x44 (68 of 255) gives about a 27 percent black shade.
     */
    private int colorOfFilter = 0x44000000;

    public NeosButtonFlatLocal(Context context) {
        super(context);
    }

    public NeosButtonFlatLocal(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Only the XML constructor applies the text color and background.
        setDefaultAttrs();
    }

    private void setDefaultAttrs() {

            setTextColor(textColor);
            setBackgroundResource(R.drawable.miremex_button_background_flat_local);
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


}
