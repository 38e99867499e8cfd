/*
 * Stand-in for the share SDK class
 * com.umeng.socialize.controller.listener.SocializeListeners.
 * Not the SDK's code: written for this app from its callers.
 */
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

    private SocializeListeners() {
    }

    /** Told about one postShare; eCode 200 means shared. */
    public interface SnsPostListener {
        void onStart();

        void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
    }

    /** Told about one deleteOauth; status 200 means done. */
    public interface SocializeClientListener {
        void onStart();

        void onComplete(int status, SocializeEntity entity);
    }
}
