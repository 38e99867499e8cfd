/*
 * Fetches the user's cart as a JSON array of CartCommodity, puts it in mall and trader order, and
 * flattens it into one list where a CartCategory header precedes each run of items sharing a mall
 * and trader. The flattened list goes to onSuccess, an empty array to onEmpty, and a request
 * failure to onFail.
 */
package com.miremex.util.net_data;

import com.alibaba.fastjson.JSON;
import com.miremex.bean.buying.cart.BaseCartItemBean;
import com.miremex.bean.buying.cart.CartCategory;
import com.miremex.bean.buying.cart.CartCommodity;
import com.miremex.e_base.C;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 获取购物车列表
 */
public class CartCommodityListQuery {
    private static final String url = C.API.API_RELEASE + "CartCommodityListQuery";
    private static CartCommodityListQuery instance = null;

    private CartCommodityListQuery() {
    }

    /**
     * Single shared instance created on first use.
     */
    public static CartCommodityListQuery getInstance() {
        if (instance == null) {
            instance = new CartCommodityListQuery();
        }
        return instance;
    }

    /**
     * onEmpty and onFail are called without a null check, so a callback must be supplied; only
     * onSuccess is guarded.
     */
    public void getCartCommodityList(String p_iUserID, String p_strPwd, final GetCartCommodityListCallback getCartCommodityListCallback) {
        MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();
        MyRequestParams requestParams = new MyRequestParams();
        requestParams.addBodyParameter("p_iUserID", p_iUserID);
        requestParams.addBodyParameter("p_strPwd", p_strPwd);
        httpUtils.send(url, requestParams, new MyStringHttpResponseHandler() {
            @Override
            void onSuccessStr(String result) {
                // The reply must be a JSON array whose elements map onto CartCommodity fields.
                List<CartCommodity> cartCommodities = JSON.parseArray(result, CartCommodity.class);
                LogUtils.d(cartCommodities.size() + "");
                if (cartCommodities.size() <= 0) {
                    getCartCommodityListCallback.onEmpty();
                } else {
                    // order by mall name, then by trader name
                    Collections.sort(cartCommodities, new Comparator<CartCommodity>() {
                        @Override
                        public int compare(CartCommodity lhs, CartCommodity rhs) {
                            // Starts at -1 and is raised only when lhs sorts at or after rhs:
                            // malls A vs B stay -1, mall A vs A with traders Y vs X give 1, and
                            // matching mall and trader give 0. Mall and trader names must be
                            // non-null for compareTo.
                            int i = -1;
                            if (lhs.getStrMallName().compareTo(rhs.getStrMallName()) >= 0) {
                                if (lhs.getStrMallName().compareTo(rhs.getStrMallName()) > 0) {
                                    i = 1;
                                } else if (lhs.getStrTraderName().compareTo(rhs.getStrTraderName()) > 0) {
                                    i = 1;
                                } else if (lhs.getStrTraderName().compareTo(rhs.getStrTraderName()) == 0) {
                                    i = 0;
                                }
                            }
                            return i;
                        }
                    });
                    List<BaseCartItemBean> baseCartItemBeans = new ArrayList<>();
                    // Seeded from the first sorted item, which always gets a header at i == 0.
                    String lastMallName = cartCommodities.get(0).getStrMallName();
                    String lastTraderName = cartCommodities.get(0).getStrTraderName();
                    for (int i = 0; i < cartCommodities.size(); i++) {
                        CartCommodity curCartCommodity = cartCommodities.get(i);
                        if (i == 0) {
                            CartCategory cartCategory = new CartCategory(lastMallName, lastTraderName);
                            baseCartItemBeans.add(cartCategory);
                            baseCartItemBeans.add(curCartCommodity);
                            continue;
                        }
                        String curMallName = curCartCommodity.getStrMallName();
                        String curTraderName = curCartCommodity.getStrTraderName();
                        // Sorting makes equal mall and trader pairs adjacent, so each pair gets
                        // exactly one header. For sorted items (A,X),(A,X),(A,Y),(B,X) the output
                        // is header(A,X), item, item, header(A,Y), item, header(B,X), item: seven
                        // entries.
                        if (curMallName.equals(lastMallName) && curTraderName.equals(lastTraderName)) {
                            baseCartItemBeans.add(curCartCommodity);
                        } else {
                            baseCartItemBeans.add(new CartCategory(curMallName, curTraderName));
                            baseCartItemBeans.add(curCartCommodity);
                            // Track the new pair so the following items are compared against it.
                            lastMallName = curMallName;
                            lastTraderName = curTraderName;
                        }
                    }
                    LogUtils.d(baseCartItemBeans.size() + "");
                    if (getCartCommodityListCallback != null) {
                        getCartCommodityListCallback.onSuccess(baseCartItemBeans);
                    }
                }
            }

            @Override
            void onFailureStr(String msg) {
                LogUtils.d(msg);
                getCartCommodityListCallback.onFail();
            }
        });
    }

    public interface GetCartCommodityListCallback {
        void onSuccess(List<BaseCartItemBean> baseCartItemBeans);
        void onEmpty();
        void onFail();
    }

}
