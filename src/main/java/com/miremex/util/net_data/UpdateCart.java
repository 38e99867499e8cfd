/*
 * Sends the user's credentials and a cart ID/count list to update the cart, and reports the
 * outcome to a Handler as a Message code. The server's body is trimmed and compared with the
 * literals true and false. Each call builds its own client and request body; the shared singleton
 * holds only the endpoint URL.
 */
package com.miremex.util.net_data;

import android.os.Handler;
import android.os.Message;

import com.miremex.e_base.C;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

public class UpdateCart {

    private static UpdateCart instance = null;
    private String url = C.API.API_RELEASE + "UpdateCart";

    private UpdateCart() {
    }

    public static UpdateCart getInstance() {


        if (instance == null)
            instance = new UpdateCart();


        return instance;
    }

    public void send(String p_iUserID, String p_strPwd, String CartIDCountList, final Handler handler) {


        MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();


        MyRequestParams params = new MyRequestParams();
        params.addBodyParameter("p_iUserID", p_iUserID);
        params.addBodyParameter("p_strPwd", p_strPwd);
        // The list is sent as one text value, in whatever format the caller built it.
        params.addBodyParameter("CartIDCountList", CartIDCountList);


        httpUtils.send(
                HttpRequest.HttpMethod.POST,
                url,
                params, new MyStringHttpResponseHandler() {
                    @Override
                    void onSuccessStr(String result) {
                        super.onSuccessStr(result);
                        LogUtils.d(result);

                        // With a null handler the reply is only logged.
                        if (handler != null) {
                            Message msg = new Message();
                            // "true" gives 21 and "false" gives 22; any other body, e.g. an error
                            // page, still sends a message with what left at its default of 0.
                            if ("true".equals(result.trim())) {
                                msg.what = 21;

                            } else if ("false".equals(result.trim())) {

                                msg.what = 22;
                            }
                            handler.sendMessage(msg);
                        }


                    }

                    @Override
                    void onFailureStr(String msg2) {
                        super.onFailureStr(msg2);


                        if (handler != null) {
                            Message msg = new Message();
                            // 201 marks a transport failure, whatever body came back.
                            msg.what = 201;
                            handler.sendMessage(msg);
                        }
                    }
                }

        );
    }


}
