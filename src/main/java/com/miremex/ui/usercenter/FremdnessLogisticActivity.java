/*
 * Fetches one order item's carrier tracking list from the server and shows it as a timeline with a
 * source footer. onCreate reads the user and the order item passed by LogisticActivity, builds the
 * footer, then getData sends the query and opens a progress dialog. LogisticHandler receives the
 * reply on the main thread: what 70 fills the list, what 71 shows the network error overlay. The
 * retry button on that overlay calls getData again.
 */
package com.miremex.ui.usercenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.UserDataUtil;
import com.miremex.library.model.UserInfoModel;
import com.miremex.ui.usercenter.model.LogisticsListModel;
import com.miremex.ui.usercenter.model.OrderCommodityListModel;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FremdnessLogisticActivity extends BackBnBaseActivity {

    /**
     * Created when the activity is built on the main thread, so its messages are handled on that
     * thread and can touch views.
     */
    private LogisticHandler handler = new LogisticHandler();
    private UserInfoModel userInfoModel;
    private ListView listView;
    private LogisticAdapter adapter;
    private List<LogisticsListModel> FremdnessList;
    private TextView shuoming_tv;
    private OrderCommodityListModel orderCommodityListModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_fremdnesslogistic);

        listView = (ListView) findViewById(R.id.listview_fremdnesslogistic);
        userInfoModel = UserDataUtil.getInstance(this).getUserInfo();
        // The extra key must match the one LogisticActivity puts; a missing extra gives null and
        // getData fails on it.
        orderCommodityListModel = (OrderCommodityListModel) getIntent().getSerializableExtra("orderCommodityListModel");

        // Built before the request so it exists when the reply arrives. It uses
        // AbsListView.LayoutParams because a ListView footer needs that type.
        shuoming_tv = new TextView(this);
        shuoming_tv.setTextSize(15);
        shuoming_tv.setText("数据来自快递100");
        shuoming_tv.setTextColor(getResources().getColor(com.miremex.library.R.color.listitem_source));
        shuoming_tv.setGravity(Gravity.CENTER);
        shuoming_tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        shuoming_tv.setPadding(20, 20, 20, 20);
        getData();
        setTitle("物流信息");
    }

    private void getData() {
        RequestParams params = new RequestParams();

        // The query sends the user id, the stored app password, the order and order-item ids, and
        // the carrier name and number from the item's logistics record.
        params.add("p_iUserID", userInfoModel.getUserID());
        params.add("p_strPwd", userInfoModel.getStrAPPPwd());
        params.add("p_iOrderID", "" + orderCommodityListModel.getiOrderID());
        params.add("p_iOrdersCommodityID", "" + orderCommodityListModel.getiOrdersCommodityID());
        params.add("strFremdness", orderCommodityListModel.getOrdersLogistics().getStrFremdness());
        params.add("strFremdnessNumber", orderCommodityListModel.getOrdersLogistics().getStrFremdnessNumber());

        // Results arrive later as Messages on handler; the last argument and the result class are
        // passed through to AppDataHelper.
        appDataHelper.ListQuery(params, appDataHelper.getUrlWithApi("OrdersFremdnessLogisticsListQuery"), LogisticsListModel.class, true, handler);
        // Shown after the request is issued; the handler dismisses it on any reply, success or
        // failure.
        showPGDialog("努力加载中...");
    }

    @Override
    public void clickNetErrorBn() {
        super.clickNetErrorBn();
        // Re-runs the same request after the overlay's retry button is pressed.
        getData();
    }

    class LogisticHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissPGDialog();
            switch (msg.what) {
                case 70:
                    // The reply's obj is cast to a list; a null list leaves the screen blank
                    // without the empty view.
                    FremdnessList = (ArrayList<LogisticsListModel>) msg.obj;

                    if (FremdnessList != null) {
                        // Reversed in place before binding, because LogisticAdapter highlights
                        // position 0 and draws the timeline from it, so the server's last entry
                        // shows first.
                        Collections.reverse(FremdnessList);
                        adapter = new LogisticAdapter(FremdnessLogisticActivity.this, FremdnessList);
                        listView.setAdapter(adapter);
                        // The footer goes in after the adapter, below the last tracking row.
                        listView.addFooterView(shuoming_tv);
                    }

                    break;
                case 71:
                    showNetErrorView();
                    break;

            }
        }
    }
}
