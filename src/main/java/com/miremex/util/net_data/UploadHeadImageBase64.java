/*
 * Uploads an avatar image as Base64 text for a user and reports start, success or failure to a
 * callback. The request runs on its own client with a 30-second timeout. The start hook of
 * MyStringHttpResponseHandler lets the callback react before the reply arrives.
 */
package com.miremex.util.net_data;

import com.miremex.e_base.C;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

public class UploadHeadImageBase64 {
    private static UploadHeadImageBase64 instance = null;
    private String url = C.API.API_RELEASE + "UploadHeadImageBase64";

    public static UploadHeadImageBase64 getInstance() {

        if (instance == null)
            instance = new UploadHeadImageBase64();
        return instance;
    }

    public void send(String imageBase64, String _iUserID, final Callback uploadHeadImageBase64Callback) {

        MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();
        // The longer timeout applies only to this call's client, since newInstance builds a new
        // one each time.
        httpUtils.setTimeout(30 * 1000);
        MyRequestParams params = new MyRequestParams();


        // The image goes in the _Image field and the user ID in _userid, both as text.
        params.addBodyParameter("_Image", imageBase64);
        params.addBodyParameter("_userid", _iUserID);


        httpUtils.send(
                HttpRequest.HttpMethod.POST,
                url,
                params,
                new MyStringHttpResponseHandler() {
                    @Override
                    void onStartm() {
                        super.onStartm();


                        if (uploadHeadImageBase64Callback != null)
                            uploadHeadImageBase64Callback.onStart();


                    }

                    @Override
                    void onSuccessStr(String result) {
                        super.onSuccessStr(result);
                        LogUtils.d(result);



                        // The reply is taken as comma-separated URLs, e.g. "a.jpg,b.jpg" gives two
                        // entries; a reply without commas gives one, and an empty reply gives a
                        // single empty string.
                        String[] avatarUrls = result.split(",");


                        if (uploadHeadImageBase64Callback != null)
                            uploadHeadImageBase64Callback.onSuccess(avatarUrls);


                    }

                    @Override
                    void onFailureStr(String msg) {
                        super.onFailureStr(msg);
                        LogUtils.d(msg);

                        if (uploadHeadImageBase64Callback != null)
                            uploadHeadImageBase64Callback.onFail();


                    }
                }

        );


    }


    /**
     * Receives onStart when the request begins, then onSuccess with the split URLs or onFail after
     * a transport failure.
     */
    public interface Callback {


        void onStart();

        void onSuccess(String[] avatarUrls);

        void onFail();


    }


}
