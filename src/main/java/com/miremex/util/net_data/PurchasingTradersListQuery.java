/*
 * Asks for the traders tied to one commodity tag, limited by a count, and returns them to a
 * callback as TraderBean objects. The reply body is parsed directly as a JSON array; transport
 * failures are logged and reported through onFail.
 */
package com.miremex.util.net_data;

import com.alibaba.fastjson.JSON;
import com.miremex.bean.buying.trader.TraderBean;
import com.miremex.e_base.C;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

public class PurchasingTradersListQuery {
    private static PurchasingTradersListQuery instance = null;


    /**
     * The endpoint name differs from the class name; requests go to GetTraderListByCommodity.
     */
    String url = C.API.API_RELEASE + "GetTraderListByCommodity";

    private PurchasingTradersListQuery() {
    }

    public static PurchasingTradersListQuery getInstance() {

        if (instance == null)
            instance = new PurchasingTradersListQuery();
        return instance;


    }

    public void getTradersList(String p_iInfoCommodityTagID,String p_iCount, final GetTradersListCallback getTradersListCallback) {


        MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();

        MyRequestParams requestParams = new MyRequestParams();

        // The tag ID argument goes out under the key p_iCommodityTagID, and the count is sent as
        // the caller's text, e.g. "10".
        requestParams.addBodyParameter("p_iCount",p_iCount);
        requestParams.addBodyParameter("p_iCommodityTagID",p_iInfoCommodityTagID);





        httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new MyStringHttpResponseHandler() {
            @Override
           void onSuccessStr(String result) {
                super.onSuccessStr(result);


                // parseArray expects the entire body to be an array, e.g. [{...},{...}] gives a
                // list of two.
                List<TraderBean>traderBeans = JSON.parseArray(result,TraderBean.class);


                if (getTradersListCallback!=null)
                    getTradersListCallback.onSuccess(traderBeans);


            }



            @Override
            void onFailureStr(String msg) {
                super.onFailureStr(msg);

                LogUtils.d(msg);

                if (getTradersListCallback!=null)
                    getTradersListCallback.onFail();


            }
        });
    }


    public interface GetTradersListCallback {

        void onSuccess(List<TraderBean>traderBeans);
        void onFail();


    }


}
