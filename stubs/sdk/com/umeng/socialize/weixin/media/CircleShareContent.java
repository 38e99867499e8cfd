/*
 * Stand-in for the share SDK class com.umeng.socialize.weixin.media.CircleShareContent.
 * Not the SDK's code: written for this app from its callers.
 */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;

/** Content shared to SHARE_MEDIA.WEIXIN_CIRCLE. */
public class CircleShareContent extends BaseShareContent {

    public CircleShareContent() {
    }

    @Override
    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.WEIXIN_CIRCLE;
    }
}
