/*
 * Issues a GET request for commodity data through MyAsyncHttpUtils, with response hooks that defer
 * to MyStringHttpResponseHandler's defaults. GetCommodityCallback declares success and failure
 * notifications.
 */
package com.miremex.util.net_data;

import com.lidroid.xutils.http.client.HttpRequest;

public class CommodityDataUtils {

    public  void getCommodity(final GetCommodityCallback getCommodityCallback) {
        MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();
        httpUtils.send(HttpRequest.HttpMethod.GET,"http://mws-test.app-host.example/datamodel/commodity_json.txt",null,
                new MyStringHttpResponseHandler() {
                    @Override
                    void onSuccessStr(String result) {
                        super.onSuccessStr(result);


                    }

                    @Override
                    void onFailureStr(String msg) {
                        super.onFailureStr(msg);
                    }
                });

    }
    public interface GetCommodityCallback {
        void onSuccess();

        void onFail();
    }


}
