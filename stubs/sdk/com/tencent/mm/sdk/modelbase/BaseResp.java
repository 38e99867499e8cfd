/*
 * Stand-in for the old messaging SDK class com.tencent.mm.sdk.modelbase.BaseResp.
 * Not the SDK's code: written for this app from its callers (only used as a parameter type).
 */
package com.tencent.mm.sdk.modelbase;

/** An answer from the messaging app to a request of this app. */
public abstract class BaseResp {
}
