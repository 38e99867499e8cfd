/*
 * Submits an order for a commodity list and an address number with the user's credentials, handing
 * the raw reply text to an optional callback.
 */
package com.miremex.util.net_data;

import com.miremex.e_base.C;
import com.lidroid.xutils.util.LogUtils;

/**
 * 下商城单
 */
public class AddOrder {
    private static AddOrder instance = null;

    private String url = C.API.API_RELEASE + "AddOrder";

    private AddOrder() {

    }

    /**
     * Single shared instance made on the first call.
     */
    public static AddOrder getInstance() {
        if (instance == null) {
            instance = new AddOrder();
        }
        return instance;
    }

    /**
     * p_Commoditylist and p_AddressNumber are posted as given, so their format is set by the
     * caller.
     */
    public void send(String p_iUserID, String p_strPwd, String p_Commoditylist, String p_AddressNumber, AddOrderCallback addOrderCallback) {
        MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();
        MyRequestParams params = new MyRequestParams();
        params.addBodyParameter("p_iUserID", p_iUserID);
        params.addBodyParameter("p_strPwd", p_strPwd);
        params.addBodyParameter("p_Commoditylist", p_Commoditylist);
        params.addBodyParameter("p_AddressNumber", p_AddressNumber);
        httpUtils.send(url, params, new MyStringHttpResponseHandler() {
            @Override
            void onSuccessStr(String responseInfo) {
                // The reply is not parsed here; the callback receives the exact response string to
                // interpret.
                String result = responseInfo;
                LogUtils.d(result);
                if (addOrderCallback != null) {
                    addOrderCallback.onSuccess(result);
                }
            }

            @Override
            void onFailureStr(String msg) {
                LogUtils.d(msg);
                if (addOrderCallback != null) {
                    addOrderCallback.onFail();
                }
            }
        });
    }

    public interface AddOrderCallback {
        void onSuccess(String result);

        void onFail();
    }
}
