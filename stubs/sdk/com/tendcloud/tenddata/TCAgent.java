/*
 * Stand-in for the analytics SDK class com.tendcloud.tenddata.TCAgent.
 * Not the SDK's code: written for this app from its callers. Nothing is recorded or sent.
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

public class TCAgent {

    /** Whether the SDK would log; assigned by the app. */
    public static boolean LOG_ON;

    private TCAgent() {
    }

    public static void init(Context context) {
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
