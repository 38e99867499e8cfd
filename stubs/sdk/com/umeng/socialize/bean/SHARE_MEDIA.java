/*
 * Stand-in for the share SDK enum com.umeng.socialize.bean.SHARE_MEDIA.
 * Not the SDK's code: written for this app from its callers.
 */
package com.umeng.socialize.bean;

/** The platforms the app shares to. */
public enum SHARE_MEDIA {
    /**
     * The SDK lists many more.
     */
    QQ, SINA, TENCENT, WEIXIN, WEIXIN_CIRCLE
}
