/*
 * Fetches one trader's details by ID and hands the parsed TraderBean to a callback. The whole
 * reply body is parsed as one JSON object with fastjson; on a transport failure the message is
 * logged.
 */
package com.miremex.util.net_data;

import com.alibaba.fastjson.JSON;
import com.miremex.bean.buying.trader.TraderBean;
import com.miremex.e_base.C;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

public class PurchasingTradersDetailQuery {
    private static PurchasingTradersDetailQuery instance = null;


    String url = C.API.API_RELEASE + "PurchasingTradersDetailQuery";

    /**
     * The form field name for the trader ID, used as the key in the request body.
     */
    private final static String p_iTraderID = "p_iTraderID";

    private PurchasingTradersDetailQuery() {
    }

    public static PurchasingTradersDetailQuery getInstance() {

        if (instance == null)
            instance = new PurchasingTradersDetailQuery();
        return instance;


    }

    public void getPurchasingTradersDetail(String traderId,final GetPurchasingTradersDetailCallback getPurchasingTradersDetailCallback) {


        MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();

        MyRequestParams requestParams = new MyRequestParams();


        requestParams.addBodyParameter(p_iTraderID,traderId);

        httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new MyStringHttpResponseHandler() {
            @Override
           void onSuccessStr(String result) {
                super.onSuccessStr(result);

                // The body itself must be a JSON object matching TraderBean; no key is extracted
                // first, as the other queries do.
                TraderBean traderBean = JSON.parseObject(result,TraderBean.class);


                // The callback is called without a null check, so callers must pass one.
                getPurchasingTradersDetailCallback.onSuccess(traderBean);


            }



            @Override
            void onFailureStr(String msg) {
                super.onFailureStr(msg);

                // On this path the failure is logged and the callback is not called.
                LogUtils.d(msg);
            }
        });
    }


    public interface GetPurchasingTradersDetailCallback {

        void onSuccess(TraderBean traderBean);
        void onFail();


    }


}
