/*
 * Shows the commodities of one order, fetched from the OrdersLogisticsListQuery API, and opens a
 * logistics screen for whichever row is tapped. onCreate reads the order ID from the intent and
 * the current user, binds the views and the row listener, then calls getData. getData posts the
 * user ID, app password and order ID, and the reply reaches the handler. On what 100 the handler
 * parses the JSON into an OrderModel, builds the adapter from its commodity list and shows the
 * order number. On what 102 it shows the network-error view, whose retry button calls getData
 * again.
 */
package com.miremex.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.miremex.base.BackBnBaseActivity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.AppManager;
import com.miremex.library.StaticDataUtil;
import com.miremex.library.model.UserInfoModel;
import com.miremex.library.widget.MyListView;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.miremex.ui.MainActivity;
import com.miremex.ui.usercenter.adapter.OrderLogisticAdapter;
import com.miremex.ui.usercenter.model.OrderCommodityListModel;
import com.miremex.ui.usercenter.model.OrderModel;
import com.miremex.util.UIHelper;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class OrderLogisticListActivity extends BackBnBaseActivity {
    
    /**
     * Intent extra key for the order ID this screen queries.
     */
    public static final String ORDERID = "orderID";
    /**
     * Intent extra key under which the tapped row's model is handed to LogisticActivity.
     */
    public static final String ORDERCOMMODITYLISTMODEL = "orderCommodityListModel";
    
    AppManager appManager = AppManager.getAppManager();
    private MySwipeRefreshLayout swipeRefreshLayout;
    private MyListView listView;
    private ArrayList<OrderCommodityListModel> infoList;
    private OrderLogisticAdapter adapter;
    private UserInfoModel userInfoModel;
    private int orderID;
    private TextView orderID_tv;
    private OrderModel orderModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("物流查询");
        setContentLayout(R.layout.activity_orderlogisticlist);
        // A missing extra gives 0, and getData then sends "0" as the order ID.
        orderID = getIntent().getIntExtra(ORDERID, 0);
        // getData calls methods on this model, so it has to be set before getData runs.
        userInfoModel = appUtil.getUserinfo();
        initViewID();
        initData();
        setListener();
        // Views and listeners are set up before the request goes out, because the handler writes
        // to listView and orderID_tv.
        getData();
    }

    @Override
    public void clickNetErrorBn() {
        super.clickNetErrorBn();
        // The retry from the error view simply repeats the same request.
        getData();
    }

    private void initViewID() {
        swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swiperefreshlayout_orderlogisticlist);
        listView = (MyListView) findViewById(R.id.listview_orderlogisticlist);
        // The whole list arrives in one reply, so load-more paging is switched off.
        listView.setCanLoadMore(false);
        
        orderID_tv = (TextView) findViewById(R.id.orderid_tv_orderlogisticslist);
    }

    private void initData() {
    }

    private void setListener() {
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                Intent intent = new Intent();
                intent.setClass(OrderLogisticListActivity.this, LogisticActivity.class);
                // Row positions index infoList directly, because the adapter is built from that
                // same list in the handler.
                OrderCommodityListModel orderCommodityListModel = infoList.get(position);
                intent.putExtra(ORDERCOMMODITYLISTMODEL, orderCommodityListModel);
                startActivity(intent);
                
            }
        });
    }
    
    
    
    @Override
    public void finish() {
        // If AppManager tracks no MainActivity, the splash screen is started before this activity
        // closes, so closing does not end on an empty task.
        if(!appManager.isActivityExist(MainActivity.class)){
            UIHelper.showSplashActivity(this);
        }
        super.finish();
    }
    
    private void getData(){
        // The handler dismisses this dialog at its top, whatever msg.what is.
        showPGDialog("努力加载中...");
        RequestParams params = new RequestParams();
        params.add("p_iUserID", userInfoModel.getUserID());
        params.add("p_strPwd", userInfoModel.getStrAPPPwd());
        params.add("p_iOrderID", orderID+"");
        // The result comes back to handler through msg.what: 100 carries the JSON string in
        // msg.obj, and 102 means the request failed.
        appDataHelper.StringQuery(params, StaticDataUtil.getUrlWithApi("OrdersLogisticsListQuery"), handler);
    }
    
    
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Dismissing before the switch also closes the dialog for codes the switch does not
            // handle.
            dismissPGDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 100://请求成功
                    // A new adapter is built on every success, so a retry after an error replaces
                    // the list instead of appending to it.
                    orderModel = JSON.parseObject((String)msg.obj, OrderModel.class);
                    infoList = orderModel.getListOrdersCommodity();
                    adapter = new OrderLogisticAdapter(getApplicationContext(), infoList);
                    listView.setAdapter(adapter);
                    orderID_tv.setText("订单编号："+orderModel.getiOrderID());
                    break;
                case 102://请求失败
                    showNetErrorView();
                    break;
            }
        };
    };

}
