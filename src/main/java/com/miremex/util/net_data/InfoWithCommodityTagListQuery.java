/*
 * Fetches the page data for one info ID and hands its title, main image URL and commodity tag list
 * to a callback. getCommodityPageInfo posts the ID on a fresh client, reads the reply with
 * org.json, turns the tag array back into text and parses it into TagBean objects with fastjson.
 * Transport failures reach onFail; a reply missing any of the three keys is only printed and no
 * callback runs.
 */
package com.miremex.util.net_data;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.miremex.e_base.C;
import com.miremex.util.GlobalContext;
import com.miremex.view.tag.TagBean;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoWithCommodityTagListQuery {

    /**
     * Built once, when the class loads, from the release API root.
     */
    private static final String url = C.API.API_RELEASE + "InfoWithCommodityTagListQuery";
    private static InfoWithCommodityTagListQuery infoWithCommodityTagListQuery = null;
    private static Context context = GlobalContext.getInstance();



    public static InfoWithCommodityTagListQuery getInstance() {

        if (infoWithCommodityTagListQuery == null)
            return new InfoWithCommodityTagListQuery();
        else
            return infoWithCommodityTagListQuery;


    }

    public void getCommodityPageInfo(String p_iInfoID, final GetCommodityPageCallback getCommodityPageCallback) {

        MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();

        MyRequestParams params = new MyRequestParams();


        params.addBodyParameter("p_iInfoID",p_iInfoID);

        httpUtils.send(HttpRequest.HttpMethod.POST, url,params, new MyStringHttpResponseHandler() {
            @Override
            void onSuccessStr(String result) {
                super.onSuccessStr(result);
                LogUtils.d(result);

                try {
                    JSONObject jo = new JSONObject(result);

                    // getString and getJSONArray throw JSONException when the key is missing, so
                    // all three values must be present before onSuccess is called.
                    String title = jo.getString("strInfoTitle");
                    JSONArray jaCommodities = jo.getJSONArray("InfoCommodityTagList");
                    // The array is serialised back to JSON text because fastjson's parseArray
                    // takes a String, not an org.json JSONArray.
                    List<TagBean>tagBeans= JSON.parseArray(jaCommodities.toString(),TagBean.class);
                    String urlIcon = jo.getString("strMainImage");

                    // A null callback is allowed; the reply is then only logged.
                    if (getCommodityPageCallback!=null)
                        getCommodityPageCallback.onSuccess(title,urlIcon, tagBeans);





                } catch (JSONException e) {
                    e.printStackTrace();
                }



            }

            @Override
            void onFailureStr(String msg) {
                super.onFailureStr(msg);

                LogUtils.d("");
                LogUtils.d(msg);

                if (getCommodityPageCallback!=null)
                    getCommodityPageCallback.onFail();

            }
        });

    }





    public interface GetCommodityPageCallback {

        void onFail();
        void onSuccess(String title, String urlIcon, List<TagBean> tagBeans);
    }


}
