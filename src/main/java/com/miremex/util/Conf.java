/*
 * Holds compile-time string constants for the app's API key and for the app IDs and keys of
 * third-party sharing and login platforms, grouped by platform, plus a report ID and an event ID.
 */
package com.miremex.util;

public class Conf {
    public static final String APIKEY = "YOUR_API_KEY";
    // 微信开放平台
    public static final String WEIXINKEY = "YOUR_WEIXIN_APP_ID";
    /**
     * Secret paired with WEIXINKEY.
     */
    public static final String WEIXINAppSecret = "YOUR_WEIXIN_APP_SECRET";
    // 易信
    public static final String YIXINKEY = "YOUR_YIXIN_APP_KEY";
    // qq开放平台
    public static final String QQZONEID = "YOUR_QQZONE_APP_ID";
    /**
     * The QQ Weibo key and the QQ Zone app key are separate from QQZONEID.
     */
    public static final String QQWEIBOKEY = "YOUR_QQWEIBO_APP_KEY";
    public static final String QQZONEAPPKEY = "YOUR_QQZONE_APP_KEY";
    public static final String QQFRIENDKEY = "YOUR_QQFRIEND_APP_ID";
    // sina开放平台
    public static final String SINAKEY = "YOUR_SINA_APP_KEY";
    // 人人网开放平台
    public static final String RENRENKEY = "YOUR_RENREN_APP_ID";
    // 开心网
    public static final String KAIXINKEY = "YOUR_KAIXIN_APP_KEY";
    public static final String reportId = "YOUR_REPORT_ID";
    /**
     * Kept as a string, like every other constant here.
     */
    public static final String eventId = "1";
}
