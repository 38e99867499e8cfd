/*
 * Stand-in for the analytics SDK class com.umeng.analytics.MobclickAgent.
 * Not the SDK's code: written for this app from its callers. Nothing is recorded or sent.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
    }

    public static void updateOnlineConfig(Context context) {
    }
}
