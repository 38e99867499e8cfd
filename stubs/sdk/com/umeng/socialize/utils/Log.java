/*
 * Stand-in for the share SDK class com.umeng.socialize.utils.Log.
 * Not the SDK's code: written for this app from its callers.
 */
package com.umeng.socialize.utils;

public class Log {

    /** Whether the SDK would log; assigned by the app. */
    public static boolean LOG;

    private Log() {
    }
}
