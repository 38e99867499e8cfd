/*
 * Stand-in for the com.lidroid.xutils 2.x SDK class com.lidroid.xutils.HttpUtils.
 * Not the SDK's code: written for this app from its callers. Requests really go out, through
 * HttpURLConnection on a worker thread; the callback runs on the main thread.
 */
package com.lidroid.xutils;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class HttpUtils {

    private final HttpSender sender = new HttpSender();

    public HttpUtils() {
    }

    /** Sets both the connect and the read timeout, in milliseconds, for later requests. */
    public HttpUtils configTimeout(int timeout) {
        sender.connectTimeout = timeout;
        sender.readTimeout = timeout;
        return this;
    }

    /** Sets the read (socket) timeout, in milliseconds, for later requests. */
    public HttpUtils configSoTimeout(int timeout) {
        sender.readTimeout = timeout;
        return this;
    }

    /**
     * Sends the request with the params' form parameters (params may be null) and reports to
     * callBack on the main thread: onStart, onLoading, then onSuccess with the body as result or
     * onFailure.
     */
    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params,
                         RequestCallBack<T> callBack) {
        // Each request goes out once, with no retry and no response cache, whereas xUtils by
        // default retries failed requests and caches GET responses.
        sender.send(method, url, params, callBack);
    }
}
