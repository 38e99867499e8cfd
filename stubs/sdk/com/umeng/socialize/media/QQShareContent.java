/*
 * Stand-in for the share SDK class com.umeng.socialize.media.QQShareContent.
 * Not the SDK's code: written for this app from its callers.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class QQShareContent extends BaseShareContent {

    public QQShareContent() {
    }

    @Override
    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.QQ;
    }
}
