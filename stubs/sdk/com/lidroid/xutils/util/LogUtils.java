/*
 * Stand-in for the com.lidroid.xutils 2.x SDK class com.lidroid.xutils.util.LogUtils.
 * Not the SDK's code: written for this app from its callers. Writes to android.util.Log with
 * the calling class's simple name as tag.
 */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    private LogUtils() {
    }

    public static void d(String content) {
        Log.d(tag(), String.valueOf(content));
    }

    public static void i(String content) {
        Log.i(tag(), String.valueOf(content));
    }

    public static void e(String content) {
        Log.e(tag(), String.valueOf(content));
    }

    /**
     * The tag is only the caller's class name; the xUtils tag adds method name and line.
     */
    private static String tag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack.length < 3) {
            return "LogUtils";
        }
        String name = stack[2].getClassName();
        name = name.substring(name.lastIndexOf('.') + 1);
        int inner = name.indexOf('$');
        return inner > 0 ? name.substring(0, inner) : name;
    }
}
