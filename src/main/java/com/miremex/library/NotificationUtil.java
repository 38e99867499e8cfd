/*
 * Forwards to the ConfigUtil instance for the context, so callers need not reach ConfigUtil for
 * this one flag.
 */
package com.miremex.library;

import android.content.Context;

public class NotificationUtil {

    /** Whether the last update check found a newer version (the flag ConfigUtil keeps). */
    public static boolean hasNewVersion(Context context) {
        return ConfigUtil.getInstance(context).hasNewVersion();
    }
}
