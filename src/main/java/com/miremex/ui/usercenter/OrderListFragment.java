/*
 * Shows one tab of the user's orders, filtered by the "orderStatus" argument, with pull-to-refresh
 * and load-more in pages of 20. getData sends the query through AppDataHelper.ListQuery, and
 * results return as numeric Message codes to a single handler. The handler edits infoList in
 * place, because the adapter holds that same list, and then notifies the adapter. The delete and
 * confirm dialogs also post to this handler, and a success code there triggers a full reload.
 * IsShouldRefresh makes the next onResume reload.
 */
package com.miremex.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.AppDataHelper;
import com.miremex.library.DebugUtil;
import com.miremex.library.StaticDataUtil;
import com.miremex.library.model.UserInfoModel;
import com.miremex.library.widget.MyListView;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.miremex.ui.usercenter.model.OrderModel;
import com.miremex.util.UIHelper;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class OrderListFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, MyListView.OnLoadingListener {
    private MySwipeRefreshLayout swipeRefreshLayout;
    private ArrayList<OrderModel> infoList;
    private OrderListAdapter adapter;
    private MyListView listView;
    /**
     * pageIndex is the next page to request. A refresh resets it to 1 and each successful page
     * increments it, so it is 2 after the first page arrives.
     */
    private int orderStatus, pageIndex;
    /**
     * getData sends the literal "20", so both values must change together.
     */
    private final int pageSize = 20;
    private UserInfoModel userInfoModel;
    private AppDataHelper appDataHelper;
    private OrderManagerActivity orderManagerActivity;

    public OrderListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(OrderListAdapter adapter) {
        this.adapter = adapter;
    }



    /**
     * Set through setIsShouldRefresh so the next onResume reloads. A successful refresh (code 70)
     * clears it.
     */
    private boolean IsShouldRefresh = false;
    private final String TAG = "OrderListFragment";
    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and is ended by the matching call in onPause.
        MobclickAgent.onPageStart(TAG); //统计页面
        if (IsShouldRefresh) {
            onRefresh();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters. The layout must exist before initViewID looks up views, and onRefresh
        // runs last because it needs swipeRefreshLayout, userInfoModel and appDataHelper.
        setContentLayout(R.layout.fragment_order_list);
        showLoadingBar();
        appDataHelper = AppDataHelper.getAppDataHelper(getActivity());
        userInfoModel = appUtil.getUserinfo();

        // Defaults to 0 when the argument is absent. The value is sent as p_iOrderStatus.
        orderStatus = getArguments().getInt("orderStatus", 0);
        // The host activity must be an OrderManagerActivity, or this cast throws.
        orderManagerActivity = (OrderManagerActivity) getActivity();
        initViewID();
        initData();
        setListener();
        onRefresh();
    }

    private void initViewID() {
        swipeRefreshLayout = (MySwipeRefreshLayout) getView()
                .findViewById(R.id.swiperefreshlayout_orderlist);
        listView = (MyListView) getView()
                .findViewById(R.id.listview_orderlist);

        swipeRefreshLayout
                .setColorSchemeResources(com.miremex.library.R.color.barcolor, com.miremex.library.R.color.yellowcolor,
                        com.miremex.library.R.color.transorangecolor, com.miremex.library.R.color.orangecolor);
    }

    private void initData() {
        infoList = new ArrayList<OrderModel>();
    }

    private void setListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int i, long l) {
                // Positions at or beyond the number of loaded orders are ignored.
                if(i<infoList.size()) {
                    OrderModel orderModel = infoList.get(i);
                    UIHelper.showOrderDetailActivity(getActivity(), orderModel.getiOrderID());
                }
            }
        });

        listView.setOnLoadingListener(this);
    }
    /**
     * Created when the fragment is constructed, so it runs on that thread's Looper.
     */
    private Handler handler=new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Every result, success or failure, first ends both the pull-to-refresh and the
            // load-more states and hides the loading and empty views.
            swipeRefreshLayout.setRefreshing(false);
            listView.onLoadingComplete();
            hideLoadingBar();
            hideEmptyView();
            switch (msg.what) {
                // Refresh succeeded: the list's contents are replaced rather than the list itself,
                // so the adapter keeps seeing infoList. The first success creates the adapter and
                // its menu listener. If the activity is already gone, the adapter stays null and
                // the next success tries again.
                case 70://刷新成功
                    IsShouldRefresh = false;
                    pageIndex++;
                    infoList.clear();
                    // msg.obj must be an ArrayList of OrderModel, or this cast fails.
                    ArrayList<OrderModel> templist1 = (ArrayList<OrderModel>) msg.obj;
                    infoList.addAll(templist1);
                    if (adapter == null) {
                        if (getActivity() != null) {
                            adapter = new OrderListAdapter(getActivity(), infoList);
                            listView.setAdapter(adapter);
                            adapter.setOnOrderListMenuClickListener(new OrderListAdapter.OnOrderListMenuClickListener() {
                                @Override
                                public void OrderReview(OrderModel orderModel) {
                                    UIHelper.showOrderTraderReviewActivity(getActivity(), orderModel);
                                }

                                @Override
                                public void OrderCancel(OrderModel orderModel) {
                                    //取消订单
                                    UIHelper.showOrderCancelDialogActivity(getActivity(), orderModel.getiOrderID(), orderModel.getiOrderStatus());
                                }

                                @Override
                                public void OrderPay(OrderModel orderModel) {
                                    // Marks the host for refresh before opening payment, so the
                                    // list reloads once payment returns.
                                    orderManagerActivity.setIsShouldRefresh(true);
                                    //付款
                                    UIHelper.showPayDialogActivity(getActivity(), orderModel.getiOrderID());

                                }

                                @Override
                                public void OrderLogistic(OrderModel orderModel) {
                                    UIHelper.showOrderLogisticListActivity(getActivity(), orderModel.getiOrderID());
                                }

                                @Override
                                public void OrderConfirm(OrderModel orderModel) {
                                    showConfirmDialog(orderModel.getiOrderID());
                                }

                                @Override
                                public void OrderDelete(OrderModel orderModel) {
                                    showDeleteDialog(orderModel.getiOrderID());
                                }
                            });

                        }
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                // Refresh failed: the network error view replaces the list only when nothing is
                // displayed; data already shown is kept.
                case 71:
                    if (infoList==null||infoList.size()==0) {
                        showNetErrorView();
                        hideEmptyView();
                    }
                    break;
                // No orders: clears the list and shows the "no orders" placeholder.
                case 72://没数据
                    infoList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    showEmptyView("暂无订单","",R.drawable.icon_zanwudingdan);
                    break;
                // Next page loaded: rows are appended. This relies on an adapter already created
                // by an earlier code 70.
                case 73:// 加载下一页成功
                    pageIndex++;
                    ArrayList<OrderModel> templist = (ArrayList<OrderModel>)msg.obj;
                    if(templist!=null&&templist.size()!=0){
                        infoList.addAll(templist);
                    }
                    adapter.notifyDataSetChanged();
                    break;
                // Codes 74 and 75 only change the list's footer state; 74 also shows a "network
                // seems weak" toast.
                case 74:// 加载下一页失败
                    UIHelper.showToast(getActivity(), "貌似网络不给力");
                    listView.onLoadingFaild();
                    break;
                case 75:// 加载下一页，已经是最后一页了
                    listView.onLoadingNoMore();
                    break;
                // An order operation succeeded: shows a toast, flags the host activity for
                // refresh, and reloads from page 1.
                case 100:// 操作成功
                    UIHelper.showToast(getActivity(),"操作成功！");
                    orderManagerActivity.setIsShouldRefresh(true);
                    onRefresh();
                    break;
                // Codes 101 and 102 both show the same "network seems weak" toast.
                case 101:
                    UIHelper.showToast(getActivity(), "貌似网络不给力");
                    break;
                case 102:
                    UIHelper.showToast(getActivity(), "貌似网络不给力");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The dialog gets the user's credentials and this handler, so its outcome comes back as a
     * message code.
     */
    private void showDeleteDialog(int orderID) {
        UIHelper.showDeleteDialog(getActivity(), orderID, userInfoModel.getUserID(), userInfoModel.getStrAPPPwd(),
                handler,appDataHelper);

    }
    private void showConfirmDialog(int orderID) {
        UIHelper.showConfirmDialog(getActivity(), orderID, userInfoModel.getUserID(), userInfoModel.getStrAPPPwd(),
                handler,appDataHelper);

    }

    @Override
    public void clickNetErrorBn() {
        super.clickNetErrorBn();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Shows the spinner before the request; every handler message clears it.
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setRefreshing(true);
        getData(true);
    }

    @Override
    public void onLoading(MyListView view) {
        getData(false);
    }

    /**
     * A refresh resets to page 1, while load-more keeps pageIndex, which is already the next
     * unread page.
     */
    private void getData(boolean isRefresh) {
        if(isRefresh)
        {
            pageIndex=1;
        }

        RequestParams params = new RequestParams();
        // p_iUserID: 用户ID
        params.add("p_iUserID", userInfoModel.getUserID());
        // p_strPwd: APP 密码
        params.add("p_strPwd", userInfoModel.getStrAPPPwd());
        // p_iOrderStatus: 订单状态
        params.add("p_iOrderStatus", orderStatus+"");
        //p_iPageIndex: 页数
        params.add("p_iPageIndex", pageIndex+"");
        //p_iPageSize: 页大小
        params.add("p_iPageSize", "20");

        //获取订单列表
        appDataHelper.ListQuery(params, StaticDataUtil
                        .getUrlWithApi("UserOrderList"), OrderModel.class, isRefresh,
                handler);
    }
    /**
     * A result code of 1 from an activity this fragment started flags the host activity for
     * refresh.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugUtil.i(TAG, "onActivityResult-resultCode="+resultCode);
        if (resultCode==1) {
            orderManagerActivity.setIsShouldRefresh(true);
        }
    }

    public boolean isShouldRefresh() {
        return IsShouldRefresh;
    }

    /**
     * Only arms a refresh; it runs on the next onResume.
     */
    public void setIsShouldRefresh(boolean isShouldRefresh) {
        this.IsShouldRefresh = isShouldRefresh;
    }
}
