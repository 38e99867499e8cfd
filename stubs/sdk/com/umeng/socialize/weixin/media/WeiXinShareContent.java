/*
 * Stand-in for the share SDK class com.umeng.socialize.weixin.media.WeiXinShareContent.
 * Not the SDK's code: written for this app from its callers.
 */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;

/** Content shared to SHARE_MEDIA.WEIXIN. */
public class WeiXinShareContent extends BaseShareContent {

    public WeiXinShareContent() {
    }

    @Override
    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.WEIXIN;
    }
}
