/*
 * Passes xUtils requests through one shared HttpUtils set to a 10-second timeout. Callers build
 * xUtils' own RequestParams and RequestCallBack, so replies skip the UTF-8 string hooks of
 * MyStringHttpResponseHandler.
 */
package com.miremex.util.net_data;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * Lazily created singleton holding one HttpUtils shared by every caller.
 */
public class MyxHttpUtils {

    private static MyxHttpUtils myxHttpUtils = null;

    private HttpUtils httpUtils = new HttpUtils();

    public static MyxHttpUtils getInstance() {


        if (myxHttpUtils == null)
            myxHttpUtils = new MyxHttpUtils();



        return myxHttpUtils;
    }

    private MyxHttpUtils() {

        httpUtils.configTimeout(10 * 1000);//10秒默认自动中断。

    }


    /**
     * Delegates all four arguments unchanged, so every caller shares the same HttpUtils and its
     * timeout.
     */
    public void send(HttpRequest.HttpMethod httpMethod, String url, RequestParams params, RequestCallBack requestCallBack) {

        this.httpUtils.send(//发送请求.
                httpMethod,
                url,
                params,
                requestCallBack

        );

    }
}
