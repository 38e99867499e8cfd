/*
 * Wraps an AsyncHttpClient so callers can pass xUtils' HttpMethod and MyRequestParams. newInstance
 * builds a new object with its own client on every call and stores it in a static field, so a
 * timeout set on one instance does not reach the others.
 */
package com.miremex.util.net_data;

import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

public class MyAsyncHttpUtils {

    private static MyAsyncHttpUtils instance = null;

    private AsyncHttpClient client = null;


    public static MyAsyncHttpUtils newInstance() {

        instance = new MyAsyncHttpUtils();
        return instance;
    }

    private MyAsyncHttpUtils() {
        client = new AsyncHttpClient();
        client.setTimeout(0);
    }


    public void send(String url,MyRequestParams params, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        this.client.post(url,params.getParams(), asyncHttpResponseHandler);//使用Asynchttp框架。post方法。
    }

    public void send(HttpRequest.HttpMethod httpMethod,
                     String url, MyRequestParams params,
                     AsyncHttpResponseHandler asyncHttpResponseHandler)
    {
        // POST sends the wrapped RequestParams as the body; GET goes out with the URL alone, and
        // any other method sends nothing.
        if (httpMethod == HttpRequest.HttpMethod.POST)
            this.client.post(url,params.getParams(), asyncHttpResponseHandler);
        else if(httpMethod == HttpRequest.HttpMethod.GET)
            this.client.get(url,asyncHttpResponseHandler);

    }
    public void setTimeout(int time) {
        client.setTimeout(time);
    }
}
