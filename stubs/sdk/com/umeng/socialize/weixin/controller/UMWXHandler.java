/*
 * Stand-in for the share SDK class com.umeng.socialize.weixin.controller.UMWXHandler.
 * Not the SDK's code: written for this app from its callers. It keeps what the app sets.
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

/** The platform SHARE_MEDIA.WEIXIN, or SHARE_MEDIA.WEIXIN_CIRCLE after setToCircle(true). */
public class UMWXHandler extends UMSsoHandler {

    private String title;
    private String targetUrl;
    private boolean toCircle;

    /**
     * The context, appId and appSecret are ignored in this stub, whereas the SDK's handler keeps
     * them to register with and talk to the messaging app.
     */
    public UMWXHandler(Context context, String appId, String appSecret) {
        super(5704);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public UMWXHandler setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public boolean isToCircle() {
        return toCircle;
    }
}
