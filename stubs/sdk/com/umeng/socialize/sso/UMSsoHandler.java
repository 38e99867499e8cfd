/*
 * Stand-in for the share SDK class com.umeng.socialize.sso.UMSsoHandler.
 * Not the SDK's code: written for this app from its callers. No sign-in happens.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

/** Single sign-on of one platform, found again by its activity request code. */
public abstract class UMSsoHandler {

    private final int requestCode;
    private boolean addedToSocialSDK;

    protected UMSsoHandler(int requestCode) {
        this.requestCode = requestCode;
    }

    /** The request code of this platform's sign-in activity. */
    public int getRequestCode() {
        return requestCode;
    }

    /**
     * Here this only sets a flag that isAddedToSocialSDK reports, while the SDK's handler
     * registers itself with the SDK so that its platform can be used for sharing and sign-in.
     */
    public void addToSocialSDK() {
        addedToSocialSDK = true;
    }

    public boolean isAddedToSocialSDK() {
        return addedToSocialSDK;
    }

    /** Hands on an activity result; there is no sign-in to finish. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
