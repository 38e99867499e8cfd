/*
 * Posts a user's commodity list to the CommodityListPrice endpoint and turns the JSON reply into
 * BillConfirmCategory objects. Each category gets cost totals copied up from its order cost.
 * getInfo sends the request through MyAsyncHttpUtils and hands the result of fixBeans to
 * GetInfoCallback. The singleton only holds the endpoint URL, built once from C.API.API_RELEASE.
 */
package com.miremex.util.net_data;

import com.alibaba.fastjson.JSON;
import com.miremex.bean.buying.bill_confirm_page.BillConfirmCategory;
import com.miremex.bean.buying.bill_confirm_page.BillConfirmCommodity;
import com.miremex.bean.buying.bill_confirm_page.BillConfirmOrderCost;
import com.miremex.e_base.C;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取商品清单价格数据
 */
public class CommodityListPrice {
    private String url= C.API.API_RELEASE+"CommodityListPrice";

    private static CommodityListPrice instance=null;

    /**
     * Lazily created and not synchronized.
     */
    public static CommodityListPrice getInstance(){
        if(instance==null){
            instance=new CommodityListPrice();
        }
        return instance;
    }

    public  void getInfo(String p_iUserID, String p_strPwd, String p_Commoditylist, final GetInfoCallback getInfoCallback) {

        MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();
        MyRequestParams params = new MyRequestParams();
        params.addBodyParameter("p_iUserID", p_iUserID);
        params.addBodyParameter("p_strPwd", p_strPwd);
        params.addBodyParameter("p_Commoditylist", p_Commoditylist);

        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new MyStringHttpResponseHandler() {

            @Override
            void onSuccessStr(String result) {
                super.onSuccessStr(result);
                // A body that fastjson parses to null yields an empty list, so onSuccess is still
                // called with it.
                List<BillConfirmCategory> billConfirmCategories = fixBeans(result);
                if(getInfoCallback!=null){
                    getInfoCallback.onSuccess(billConfirmCategories);
                }


            }

            @Override
            void onFailureStr(String msg) {
                super.onFailureStr(msg);
                LogUtils.d(msg);
                // onFail carries no detail; the failure message is only logged.
                if(getInfoCallback!=null){
                    getInfoCallback.onFail();
                }
            }

        });
    }
    /**
     * Copies the parsed categories into a fresh list. For each category it lifts four figures from
     * getModelOrderCost() onto the category: commodity price, transport cost, purchasing fee and
     * total. It then stamps every commodity with the order cost's currency. Each category needs a
     * non-null order cost and commodity list, otherwise the loop throws.
     */
    public static List<BillConfirmCategory> fixBeans(String result) {
        List<BillConfirmCategory> billConfirmCategories = new ArrayList<>();
        List<BillConfirmCategory> billConfirmCategoriesTemp = JSON.parseArray(result,BillConfirmCategory.class);
        if(billConfirmCategoriesTemp!=null){
            billConfirmCategories.addAll(billConfirmCategoriesTemp);
            for(BillConfirmCategory billConfirmCategory:billConfirmCategories){
                // 将支付清单中的数据分散一些到更高一级
                BillConfirmOrderCost modelOrderCost = billConfirmCategory.getModelOrderCost();
                billConfirmCategory.setCommoditiesPrice(modelOrderCost.getDecCommodityPrice());
                billConfirmCategory.setInternationalYunfei(modelOrderCost.getDecTransportCost());
                billConfirmCategory.setPlatfomShouxu(modelOrderCost.getDecPurchasingFee());
                billConfirmCategory.setTotalCost(modelOrderCost.getDecTotalPrice());
                for(BillConfirmCommodity commodity:billConfirmCategory.getListOrdersCommodity()){
                    commodity.setiCurrency(billConfirmCategory.getModelOrderCost().getiCurrency());
                }
            }
        }
        return billConfirmCategories;
    }

    public  interface GetInfoCallback{
        public  void  onSuccess(List<BillConfirmCategory> billConfirmCategories);
        public void onFail();
    }


}
