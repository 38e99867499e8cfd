/*
 * Stand-in for the com.lidroid.xutils 2.x SDK class com.lidroid.xutils.http.ResponseInfo.
 * Not the SDK's code: written for this app from its callers.
 */
package com.lidroid.xutils.http;

/** The answer of a successful request; result is the response body. */
public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
