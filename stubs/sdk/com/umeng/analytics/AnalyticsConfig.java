/*
 * Stand-in for the analytics SDK class com.umeng.analytics.AnalyticsConfig.
 * Not the SDK's code: written for this app from its callers. Nothing is sent.
 */
package com.umeng.analytics;

public class AnalyticsConfig {

    private AnalyticsConfig() {
    }

    public static void enableEncrypt(boolean enable) {
    }
}
