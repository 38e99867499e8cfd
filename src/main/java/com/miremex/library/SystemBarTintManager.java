/*
 * Extends the library's tint manager to keep the screen's content clear of the status bar.
 */
package com.miremex.library;

import android.app.Activity;

/**
 * The status bar tint of the screens, from the SystemBarTint library.
 */
public class SystemBarTintManager extends com.readystatesoftware.systembartint.SystemBarTintManager {

    /**
     * Kept so the content view can be reached when the tint is switched.
     */
    private final Activity activity;

    public SystemBarTintManager(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /** With the tint on, the window reaches under the translucent status bar: the content starts below its tint. */
    @Override
    public void setStatusBarTintEnabled(boolean enabled) {
        super.setStatusBarTintEnabled(enabled);
        // The padding equals the status bar height from the library config. Turning the tint off
        // sets the top padding to 0, which replaces any top padding the content view had.
        activity.findViewById(android.R.id.content).setPadding(0, enabled ? getConfig().getPixelInsetTop(false) : 0, 0, 0);
    }
}
