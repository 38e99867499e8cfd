/*
 * Stand-in for the share SDK class com.umeng.socialize.sso.UMQQSsoHandler.
 * Not the SDK's code: written for this app from its callers. No sign-in happens.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

/** Single sign-on of the platform SHARE_MEDIA.QQ. */
public class UMQQSsoHandler extends UMSsoHandler {

    /**
     * The activity, appId and appKey are ignored in this stub, unlike the SDK's handler, which
     * uses them to set up sign-in and sharing with that platform.
     */
    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
        super(5703);
    }
}
