/*
 * Package-private holder for one loopj RequestParams that takes text body fields by key, so the
 * request classes never build RequestParams themselves.
 */
package com.miremex.util.net_data;

import com.loopj.android.http.RequestParams;

class MyRequestParams {

    private RequestParams params = null;

    public RequestParams getParams() {
        return params;
    }

    public MyRequestParams() {

        params = new RequestParams();

    }


    public void addBodyParameter(String key, String value) {

        params.put(key, value);
    }


}
