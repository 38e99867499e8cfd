/*
 * Stand-in for the share SDK class com.umeng.socialize.sso.TencentWBSsoHandler.
 * Not the SDK's code: written for this app from its callers. No sign-in happens.
 */
package com.umeng.socialize.sso;

/** Single sign-on of the platform SHARE_MEDIA.TENCENT. */
public class TencentWBSsoHandler extends UMSsoHandler {

    public TencentWBSsoHandler() {
        super(5702);
    }
}
