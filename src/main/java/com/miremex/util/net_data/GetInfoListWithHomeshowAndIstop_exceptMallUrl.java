/*
 * Posts a paged info-list query with a dozen filter values and reports the outcome to the caller's
 * Handler as a Message code. refresh turns each argument into a text body field, records the
 * endpoint URL on the current base URL as the first one tried, and calls doRefreshInfoList. That
 * method posts, cuts the JSON array out of the reply and parses it. On a transport failure it asks
 * AppDataHelper to switch API and posts again until the base URL comes back to the first one. One
 * Message is carried through every retry and sent once.
 */
package com.miremex.util.net_data;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.miremex.library.AppDataHelper;
import com.miremex.library.DebugUtil;
import com.miremex.library.StaticDataUtil;
import com.miremex.library.model.InfoListModel;
import com.lidroid.xutils.http.client.HttpRequest;

public class GetInfoListWithHomeshowAndIstop_exceptMallUrl {
    private AppDataHelper appDataHelper;
    private MyAsyncHttpUtils http;

    public GetInfoListWithHomeshowAndIstop_exceptMallUrl(Context context) {
        appDataHelper = AppDataHelper.getAppDataHelper(context);
        http = MyAsyncHttpUtils.newInstance();
    }

    public void refresh(int pageindex, int pagesize, int infoType, int homeShow,
                        int isTop, String catUrl, String brightUrl, String keyWord,
                        String MallUrl, String exceptMallUrl, String TagUrl,
                        String infoNation,
                        Handler handler) {


        // Kept as the reference that tells the retry loop when it has come back to the starting
        // base URL.
        String firstUrl = StaticDataUtil.getBASEURL() + "GetInfoListWithHomeshowAndIstop_exceptMallUrlJson";
        Message msg = handler.obtainMessage();///handle对像获取 msg 消息


        MyRequestParams params = new MyRequestParams();
        String i_pageIndex = pageindex + "";
        String i_pageSize = pagesize + "";
        String i_infoType = infoType + "";
        String i_homeShow = homeShow + "";

        String i_isTop = isTop + "";
        String i_catUrl = catUrl;
        String i_tagUrl = TagUrl;
        String i_brightUrl = brightUrl;
        String i_keyWord = keyWord;
        String i_mallUrl = MallUrl;
        String i_exceptMallUrl = exceptMallUrl;

        String i_infoNation = infoNation + "";


        params.addBodyParameter("i_pageIndex", i_pageIndex);
        params.addBodyParameter("i_pageSize", i_pageSize);
        params.addBodyParameter("i_infoType", i_infoType);
        params.addBodyParameter("i_homeShow", i_homeShow);

        params.addBodyParameter("i_isTop", i_isTop);
        params.addBodyParameter("i_catUrl", i_catUrl);
        params.addBodyParameter("i_tagUrl", i_tagUrl);
        params.addBodyParameter("i_brightUrl", i_brightUrl);

        params.addBodyParameter("i_keyWord", i_keyWord);
        params.addBodyParameter("i_mallUrl", i_mallUrl);
        params.addBodyParameter("i_exceptMallUrl", i_exceptMallUrl);
        params.addBodyParameter("i_infoNation", i_infoNation);


        doRefreshInfoList(params, msg, firstUrl, handler);


    }


    private void doRefreshInfoList(final MyRequestParams params, final Message msg, final String firstUrl, final Handler handler) {

        // Rebuilt on each attempt so that a retry after changeApi posts to the base URL that is
        // now current.
        String url = StaticDataUtil.getBASEURL() + "GetInfoListWithHomeshowAndIstop_exceptMallUrlJson";

        DebugUtil.i("getRefreshInfoListData", url);


        http.send(HttpRequest.HttpMethod.POST, url, params, new MyStringHttpResponseHandler() {

            @Override
            void onSuccessStr(String res) {

                super.onSuccessStr(res);


                appDataHelper.checkApiInfo();
                DebugUtil.i("getRefreshInfoListData", res);///查看json数据


                ///截取json数组部分
                String result = null;
                // Keeps the text from the first '[' through the first "}]", e.g. {"d":[{"a":1}]}
                // gives [{"a":1}]; a reply with no '[' throws here and sets 71.
                try {
                    result = res.substring(res.indexOf("["),
                            res.indexOf("}]") + 2);
                } catch (Exception e1) {
                    msg.what = 71;
                    e1.printStackTrace();
                }


                // 70 means msg.obj holds the List of InfoListModel, 71 a parse failure, and 72 a
                // result that checkResult rejected.
                if (appDataHelper.checkResult(result)) {

                    try {
                        msg.obj = JSON.parseArray(result, InfoListModel.class);
                        msg.what = 70;
                    } catch (Exception e) {
                        msg.what = 71;
                        e.printStackTrace();
                    }
                } else {
                    msg.what = 72;
                }


                handler.sendMessage(msg);


            }

            @Override
            void onFailureStr(String msg2) {
                super.onFailureStr(msg2);
                DebugUtil.e("getRefreshInfoListData", "onFailure");
                // The comparison runs after the switch, so each failure posts again with the same
                // params and message until the base URL read after the switch equals the first
                // one, which then sends 71.
                appDataHelper.changeApi();
                ///所有Api都试过后才放弃
                if ((StaticDataUtil.getBASEURL() + "GetInfoListWithHomeshowAndIstop_exceptMallUrlJson").equals(firstUrl)) {
                    msg.what = 71;
                    handler.sendMessage(msg);
                } else {
                    doRefreshInfoList(params, msg, firstUrl, handler);///切换Api后再来一次
                }


            }

        });

    }

}
