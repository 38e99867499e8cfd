/*
 * Converts dp values to pixels using the display density.
 */
package com.miremex.library;

import android.content.Context;

public class DensityUtil {

    /** Converts dp to whole pixels for the screen's density, rounded. */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds the result. Example: 3 dp at density 1.5 is 4.5,
        // which becomes 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
