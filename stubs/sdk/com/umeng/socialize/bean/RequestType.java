/*
 * Stand-in for the share SDK enum com.umeng.socialize.bean.RequestType.
 * Not the SDK's code: written for this app from its callers.
 */
package com.umeng.socialize.bean;

public enum RequestType {
    SOCIAL
}
