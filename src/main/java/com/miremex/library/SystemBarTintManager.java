package com.miremex.library;

import android.app.Activity;

/**
 * The status bar tint of the screens, from the SystemBarTint library.
 */
public class SystemBarTintManager extends com.readystatesoftware.systembartint.SystemBarTintManager {

    public SystemBarTintManager(Activity activity) {
        super(activity);
    }
}
