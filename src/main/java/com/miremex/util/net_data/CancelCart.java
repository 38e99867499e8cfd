/*
 * Asks the server to remove the cart entries listed in CartIDList and turns the text reply into a
 * success or a failure with a fixed message.
 */
package com.miremex.util.net_data;

import com.miremex.e_base.C;

public class CancelCart {

    private static CancelCart instance = null;

    String url = C.API.API_RELEASE + "CancelCart";

    private CancelCart() {

    }

    public static CancelCart getInstance() {
        if (instance == null) {
            instance = new CancelCart();
        }
        return instance;
    }

    public void send(String p_iUserID, String p_strPwd, final String CartIDList, final CancelCartCallback cancelCartCallback) {
        MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();
        MyRequestParams params = new MyRequestParams();
        params.addBodyParameter("p_iUserID", p_iUserID);
        params.addBodyParameter("p_strPwd", p_strPwd);
        // The list is posted as one string in whatever format the caller built.
        params.addBodyParameter("CartIDList", CartIDList);
        httpUtils.send(url, params, new MyStringHttpResponseHandler() {
            @Override
            void onSuccessStr(String responseInfo) {
                String result = responseInfo;
                // Only the exact replies true and false reach the callback; any other text, such
                // as an empty body, produces no callback at all.
                if ("true".equals(result)) {
                    if (cancelCartCallback != null) {
                        cancelCartCallback.onSuccess();
                    }
                } else if ("false".equals(result)) {
                    if (cancelCartCallback != null) {
                        cancelCartCallback.onFail("删除失败");
                    }
                }
            }

            @Override
            void onFailureStr(String msg) {
                if (cancelCartCallback != null) {
                    cancelCartCallback.onFail("网络连接失败");
                }
            }
        });
    }

    public interface CancelCartCallback {
        void onSuccess();
        void onFail(String message);
    }

}
