/*
 * Stand-in for the common supertype of the share SDK's per-platform share contents
 * (QQShareContent, WeiXinShareContent, CircleShareContent). Not the SDK's code: written for this
 * app from its callers.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** What is shared to one platform: text, title, image and the URL the share links to. */
public abstract class BaseShareContent {

    private String shareContent;
    private String title;
    private UMImage shareImage;
    private String targetUrl;

    /** The platform this content is for. */
    public abstract SHARE_MEDIA getTargetPlatform();

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShareImage(UMImage shareImage) {
        this.shareImage = shareImage;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getTitle() {
        return title;
    }

    public UMImage getShareImage() {
        return shareImage;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
