/*
 * Stand-in for the configuration object of the share SDK, reached through
 * UMSocialService.getConfig(). Not the SDK's code: written for this app from its callers.
 */
package com.umeng.socialize.bean;

import android.util.SparseArray;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    private final SparseArray<UMSsoHandler> ssoHandlers = new SparseArray<>();

    /** Registers the handler under its request code (replacing one with the same code). */
    public void setSsoHandler(UMSsoHandler handler) {
        if (handler != null) {
            ssoHandlers.put(handler.getRequestCode(), handler);
        }
    }

    /** The handler registered for requestCode, or null. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return ssoHandlers.get(requestCode);
    }

    public void closeToast() {
    }

    public void setDefaultShareLocation(boolean enabled) {
    }
}
