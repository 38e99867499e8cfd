/*
 * Stand-in for the share SDK type com.umeng.socialize.controller.UMSocialService.
 * Not the SDK's code: written for this app from its callers. Nothing is shared: the service
 * keeps what the app gives it (readable through the getters) and reports every postShare as
 * done, code 200, on the main thread.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

import java.util.EnumMap;
import java.util.Map;

public class UMSocialService {

    /** The code reported to listeners: done. */
    public static final int STATUS_OK = 200;

    private final String descriptor;
    private final SocializeConfig config = new SocializeConfig();
    private final Map<SHARE_MEDIA, BaseShareContent> shareMedia = new EnumMap<>(SHARE_MEDIA.class);
    private String shareContent;
    private UMImage shareImage;
    private SHARE_MEDIA lastPostSharePlatform;
    private int postShareCount;

    UMSocialService(String descriptor) {
        this.descriptor = descriptor;
    }

    public SocializeConfig getConfig() {
        return config;
    }

    /** The text shared to platforms without their own share media. */
    public void setShareContent(String content) {
        this.shareContent = content;
    }

    /** The image shared to platforms without their own share media. */
    public void setShareImage(UMImage image) {
        this.shareImage = image;
    }

    /** Keeps the content for its platform, replacing what that platform had. */
    public void setShareMedia(BaseShareContent media) {
        if (media != null) {
            shareMedia.put(media.getTargetPlatform(), media);
        }
    }

    /** Records platform as the last one posted to, then reports onStart and onComplete(200). */
    public void postShare(Context context, final SHARE_MEDIA platform,
                          final SocializeListeners.SnsPostListener listener) {
        lastPostSharePlatform = platform;
        postShareCount++;
        if (listener != null) {
            final SocializeEntity entity = new SocializeEntity(descriptor);
            Handler main = new Handler(Looper.getMainLooper());
            main.post(listener::onStart);
            main.post(() -> listener.onComplete(platform, STATUS_OK, entity));
        }
    }

    /** Reports onStart and onComplete(200); there is no authorisation to delete. */
    public void deleteOauth(Context context, SHARE_MEDIA platform,
                            final SocializeListeners.SocializeClientListener listener) {
        if (listener != null) {
            final SocializeEntity entity = new SocializeEntity(descriptor);
            Handler main = new Handler(Looper.getMainLooper());
            main.post(listener::onStart);
            main.post(() -> listener.onComplete(STATUS_OK, entity));
        }
    }

    // Read-back of what the app gave the service (for tests).

    public String getDescriptor() {
        return descriptor;
    }

    public String getShareContent() {
        return shareContent;
    }

    public UMImage getShareImage() {
        return shareImage;
    }

    /** The content set for platform through setShareMedia, or null. */
    public BaseShareContent getShareMedia(SHARE_MEDIA platform) {
        return shareMedia.get(platform);
    }

    /** The platform of the last postShare call, or null. */
    public SHARE_MEDIA getLastPostSharePlatform() {
        return lastPostSharePlatform;
    }

    public int getPostShareCount() {
        return postShareCount;
    }
}
