/*
 * Loads one page of reviews for a trader, along with the trader's review totals, and passes both
 * to a callback. The getInstance singleton holds only the endpoint URL; each call to
 * getOrdersCommodityReviewForTraderList builds its own client and body. The reply is read with
 * org.json, the review array is parsed into TraderReviewBean objects with fastjson, and the four
 * counts are read as integers.
 */
package com.miremex.util.net_data;

import com.alibaba.fastjson.JSON;
import com.miremex.bean.buying.trader.TraderReviewBean;
import com.miremex.e_base.C;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrdersCommodityReviewForTrader {

    private static OrdersCommodityReviewForTrader instance = null;
    private String url = C.API.API_RELEASE + "OrdersCommodityReviewForTrader";

    private OrdersCommodityReviewForTrader() {
    }

    public static OrdersCommodityReviewForTrader getInstance() {

        if (instance == null)
            instance = new OrdersCommodityReviewForTrader();
        return instance;

    }


    /**
     * Every value goes out as text, e.g. p_iPageIndex 1 and p_iPageSize 20 become "1" and "20";
     * the review type is sent as given, with no check here.
     */
    public void getOrdersCommodityReviewForTraderList(String p_iTraderID, int p_iReviewType, int p_iPageIndex, int p_iPageSize, final GetOrdersCommodityReviewForTraderListCallback getOrdersCommodityReviewForTraderListCallback) {

        MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();

        MyRequestParams requestParams = new MyRequestParams();

        requestParams.addBodyParameter("p_iTraderID", "" + p_iTraderID);
        requestParams.addBodyParameter("p_iReviewType", "" + p_iReviewType);
        requestParams.addBodyParameter("p_iPageIndex", "" + p_iPageIndex);
        requestParams.addBodyParameter("p_iPageSize", "" + p_iPageSize);

        httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new MyStringHttpResponseHandler() {
            @Override
            void onSuccessStr(String result) {
                super.onSuccessStr(result);

                LogUtils.d(result);


                try {
                    // A missing key, or a count that cannot be read as an int, throws a
                    // JSONException that is printed and skips onSuccess, so the callback gets
                    // neither onSuccess nor onFail for that reply.
                    JSONObject jo = new JSONObject(result);
                    JSONArray jaReviewInfoList = jo.getJSONArray("ReviewInfoList");
                    List<TraderReviewBean> traderReviewBeans = JSON.parseArray(jaReviewInfoList.toString(), TraderReviewBean.class);
                    int iReviewCount = jo.getInt("iReviewCount");
                    int iGoodCount  =jo.getInt("iGoodCount");
                    int iMiddleCount = jo.getInt("iMiddleCount");
                    int iBadCount = jo.getInt("iBadCount");

                    // The counts are passed on as the server sent them and are not derived from
                    // the size of the list.
                    if (getOrdersCommodityReviewForTraderListCallback!=null)
                        getOrdersCommodityReviewForTraderListCallback.onSuccess(traderReviewBeans,iReviewCount,iGoodCount,iMiddleCount,iBadCount);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            // Failures are logged and reported through onFail on the callback.
            @Override
            void onFailureStr(String msg) {
                super.onFailureStr(msg);
                LogUtils.d(msg);
                if (getOrdersCommodityReviewForTraderListCallback != null)
                    getOrdersCommodityReviewForTraderListCallback.onFail();
            }
        });

    }


    /**
     * Receives either the parsed page with iReviewCount, iGoodCount, iMiddleCount and iBadCount in
     * that order, or onFail after a transport failure.
     */
    public interface GetOrdersCommodityReviewForTraderListCallback {


        void onFail();

        void onSuccess(List<TraderReviewBean> traderReviewBeans, int reviewCount, int goodCount, int middleCount, int badCount);
    }


}
