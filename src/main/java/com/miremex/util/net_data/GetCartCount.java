/*
 * Asks the server for the total number of items in a user's cart and reports it as an int through
 * GetCartCountCallBack. getCount posts the user ID and password and parses the reply. Each
 * response hook calls exactly one of onSuccess or onFail, and the singleton only holds the
 * endpoint URL.
 */
package com.miremex.util.net_data;

import com.miremex.e_base.C;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

/**
 * 获取购物车中的商品总数量
 */
public class GetCartCount {
    private String url= C.API.API_RELEASE+"GetCartCount";
    private static GetCartCount instance=null;
    public static GetCartCount getInstance(){
        if(instance==null){
            instance=new GetCartCount();
        }
        return instance;
    }
    /**
     *
     * @param p_iUserID  用户ID
     * @param p_strPwd   用户密码
     */
    public  void getCount(String p_iUserID,String p_strPwd,final GetCartCountCallBack getCartCountCallBack){
        MyAsyncHttpUtils httpUtils=MyAsyncHttpUtils.newInstance();
        MyRequestParams params=new MyRequestParams();
        params.addBodyParameter("p_iUserID",p_iUserID);
        params.addBodyParameter("p_strPwd",p_strPwd);
        httpUtils.send(HttpRequest.HttpMethod.POST, url,params, new MyStringHttpResponseHandler() {

            @Override
            void onSuccessStr(String result) {
                super.onSuccessStr(result);
                LogUtils.d(result);
                // The body must be a bare integer, with surrounding whitespace allowed. Anything
                // else is reported through onFail.
                int count;
                try {
                    // For example, " 12\n" gives 12 and "+3" gives 3, while "12 items" or a value
                    // beyond int range throws and goes to onFail.
                    count=Integer.valueOf(result.trim());
                } catch (NumberFormatException e) {
                    if(getCartCountCallBack!=null){
                        getCartCountCallBack.onFail();
                    }
                    return;
                }

                if(getCartCountCallBack!=null){
                    getCartCountCallBack.onSuccess(count);
                }

            }
            @Override
            void onFailureStr(String msg) {
                super.onFailureStr(msg);
                if(getCartCountCallBack!=null){
                    getCartCountCallBack.onFail();
                }
            }


        });

    }
    /**
     * getCount tolerates a null callback. onFail covers both transport errors and bodies that are
     * not numbers.
     */
    public  interface  GetCartCountCallBack{
         void onSuccess(int count);
         void onFail();
    }
}
