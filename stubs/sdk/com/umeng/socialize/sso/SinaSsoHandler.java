/*
 * Stand-in for the share SDK class com.umeng.socialize.sso.SinaSsoHandler.
 * Not the SDK's code: written for this app from its callers. No sign-in happens.
 */
package com.umeng.socialize.sso;

/** Single sign-on of the platform SHARE_MEDIA.SINA. */
public class SinaSsoHandler extends UMSsoHandler {

    public SinaSsoHandler() {
        super(5701);
    }
}
