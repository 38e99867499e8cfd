/*
 * Stand-in for the share SDK class com.umeng.socialize.controller.UMServiceFactory.
 * Not the SDK's code: written for this app from its callers.
 */
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.RequestType;

public class UMServiceFactory {

    private UMServiceFactory() {
    }

    /** A new share service for descriptor; each call gives its own instance. */
    public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
        return new UMSocialService(descriptor);
    }
}
