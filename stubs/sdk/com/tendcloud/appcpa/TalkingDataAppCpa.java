/*
 * Stand-in for the ad-tracking SDK class com.tendcloud.appcpa.TalkingDataAppCpa.
 * Not the SDK's code: written for this app from its callers. Nothing is recorded or sent.
 */
package com.tendcloud.appcpa;

import android.content.Context;

public class TalkingDataAppCpa {

    private TalkingDataAppCpa() {
    }

    public static void init(Context context, String appId, String channelId) {
    }

    public static void onRegister(String accountId) {
    }
}
