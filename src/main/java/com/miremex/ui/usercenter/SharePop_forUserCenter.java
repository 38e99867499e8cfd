/*
 * Reuses SharePop_forQuan's popup and adds only a title. The url, content and image go to the
 * parent constructor, and then the inherited miremexTile field is overwritten with shareTitle.
 */
package com.miremex.ui.usercenter;

import android.content.Context;

import com.miremex.view.pop_window.SharePop_forQuan;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

/**
 * Share popup for the app itself ("推荐给朋友"): the download link, the app's description and its
 * icon go to the share platforms, with shareTitle as the WeChat title.
 */
public class SharePop_forUserCenter extends SharePop_forQuan {

    public SharePop_forUserCenter(Context context, UMSocialService controller, String shareUrl, String shareContent,
                                  String shareTitle, UMImage umImage) {
        super(context, controller, shareUrl, shareContent, umImage);
        // Set after super returns, so it replaces whatever the parent constructor left in
        // miremexTile.
        this.miremexTile = shareTitle;
    }
}
