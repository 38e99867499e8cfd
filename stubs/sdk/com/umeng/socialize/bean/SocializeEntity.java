/*
 * Stand-in for the share SDK class com.umeng.socialize.bean.SocializeEntity.
 * Not the SDK's code: written for this app from its callers (only passed to listeners).
 */
package com.umeng.socialize.bean;

/** The share service a listener event comes from, by its descriptor. */
public class SocializeEntity {

    private final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }

    public String getDescriptor() {
        return descriptor;
    }
}
