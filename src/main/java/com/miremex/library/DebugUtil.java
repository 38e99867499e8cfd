/*
 * Static log gate: every method checks the one DEBUG flag before calling android.util.Log. The
 * one-argument i logs under the fixed tag DebugUtil.
 */
package com.miremex.library;

import android.util.Log;

/**
 * Log switch of the app: messages go to logcat only while debug is on (off until setDebug(true)).
 */
public class DebugUtil {

    private static final String TAG = "DebugUtil";

    /**
     * The flag is process-wide and not stored, so it is false again after each restart until set.
     */
    private static boolean DEBUG = false;

    public static boolean isDEBUG() {
        return DEBUG;
    }

    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg);
        }
    }
}
