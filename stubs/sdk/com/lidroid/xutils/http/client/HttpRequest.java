/*
 * Stand-in for the com.lidroid.xutils 2.x SDK class com.lidroid.xutils.http.client.HttpRequest.
 * Not the SDK's code: written for this app from its callers; only the HttpMethod enum is used.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {

    /** The request methods the app sends. */
    public enum HttpMethod {
        /**
         * xUtils adds PUT, DELETE and more.
         */
        GET, POST
    }
}
