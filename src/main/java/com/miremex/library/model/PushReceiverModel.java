/*
 * Holds a push type code, a parameter string, an info ID and a redirect URL; each accessor pair
 * stores and returns its value unchanged, and unset fields stay 0 or null.
 */
package com.miremex.library.model;

public class PushReceiverModel {

    private String PushParam;

    private int PushType;

    private int infoid;

    private String redirectUrl;

    public int getInfoid() {
        return infoid;
    }

    public void setInfoid(int infoid) {
        this.infoid = infoid;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public int getPushType() {
        return PushType;
    }

    public void setPushType(int pushType) {
        PushType = pushType;
    }

    public String getPushParam() {
        return PushParam;
    }

    public void setPushParam(String pushParam) {
        PushParam = pushParam;
    }

}
