/*
 * Posts an add-to-cart request with the user's credentials, commodity tag, trader and count, then
 * reports the server's reply in two ways: as a Message on an optional Handler and through an
 * optional callback. The numeric reply is mapped to Message codes, while the callback only learns
 * whether the request itself got an answer.
 */
package com.miremex.util.net_data;

import android.os.Handler;
import android.os.Message;

import com.miremex.e_base.C;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

public class AddCart {
    private static String url = C.API.API_RELEASE + "AddCart";
    private static AddCart instance = null;
    private AddCart() {
    }
    /**
     * Lazily creates the single shared instance; it holds no state beyond the static url.
     */
    public static AddCart getInstance() {
        if (instance == null) {
            instance = new AddCart();
        }
        return instance;
    }

    public void send(String p_iUserID, String p_strPwd, int p_iCommodityTagID,
                     int p_iTraderID, int p_iCount,
                     AddCartCallback addCartCallback,
                     final Handler handler) {
        MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();
        MyRequestParams params = new MyRequestParams();
        params.addBodyParameter("p_iUserID", p_iUserID);
        params.addBodyParameter("p_strPwd", p_strPwd);
        params.addBodyParameter("p_iCommodityTagID", p_iCommodityTagID + "");
        params.addBodyParameter("p_iTraderID", String.valueOf(p_iTraderID));
        params.addBodyParameter("p_iCount", String.valueOf(p_iCount));
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new MyStringHttpResponseHandler() {
            @Override
            protected void onSuccessStr(String result) {
                LogUtils.d(result + "");
                if (handler != null) {
                    final Message message = new Message();
                    // The reply body is parsed as an integer, and only when a handler is given;
                    // for example -1 becomes what 12, 100 becomes what 11, and 7 becomes what 209
                    // with arg1 7.
                    int iResult = Integer.valueOf(result);
                    switch (iResult) {
                        case -1:
                            message.what = 12;
                            handler.sendMessage(message);
                            break;
                        case 100:
                            message.what = 11;
                            handler.sendMessage(message);
                            break;
                        default:
                            message.what = 209;
                            message.arg1 = iResult;
                            handler.sendMessage(message);
                    }

                }
                // After the handler step, onSuccess is called whatever the code was, -1 included,
                // so the code reaches callers only through the handler.
                if (addCartCallback != null) {
                    addCartCallback.onSuccess();
                }
            }

            @Override
            protected void onFailureStr(String message) {
                LogUtils.d(message);
                final Message msg = new Message();
                // A network failure sends message 201 and calls the callback's onFail.
                msg.what = 201;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
                if (addCartCallback != null) {
                    addCartCallback.onFail();
                }
            }
        });
    }
    /**
     * Optional callback; neither method receives the server's reply.
     */
    public interface AddCartCallback {
        void onSuccess();
        void onFail();
    }
}
