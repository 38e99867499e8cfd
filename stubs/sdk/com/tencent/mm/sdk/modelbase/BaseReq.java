/*
 * Stand-in for the old messaging SDK class com.tencent.mm.sdk.modelbase.BaseReq.
 * Not the SDK's code: written for this app from its callers (only used as a parameter type).
 */
package com.tencent.mm.sdk.modelbase;

/** A request sent from the messaging app to this app. */
public abstract class BaseReq {
}
