/*
 * Shows an order item's logistics timeline and, when one is set, the relay company and its
 * tracking number. The order item arrives as a Serializable extra; its logistics record supplies
 * both the list and the text. When the record has a carrier name, the adapter draws an arrow on
 * the last row, and tapping that row opens FremdnessLogisticActivity with the same order item. An
 * empty or null list shows the base class's empty view instead.
 */
package com.miremex.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.ui.usercenter.model.LogisticsListModel;
import com.miremex.ui.usercenter.model.OrderCommodityListModel;
import com.miremex.ui.usercenter.model.OrderLogisticModel;

import java.util.List;

public class LogisticActivity extends BackBnBaseActivity {

    /**
     * Extra key for the order item; FremdnessLogisticActivity reads it under the same string.
     */
    public static final String ORDERCOMMODITYLISTMODEL = "orderCommodityListModel";
    private ListView listView;
    private TextView aboutlogistic_tv;
    private LogisticAdapter adapter;
    private List<LogisticsListModel> infoList;
    private OrderCommodityListModel orderCommodityListModel;
    private OrderLogisticModel orderLogisticModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_logistic);
        setTitle("物流详情");
        orderCommodityListModel = (OrderCommodityListModel) getIntent().getSerializableExtra(ORDERCOMMODITYLISTMODEL);
        // Fails here if the extra is missing, since the model is used without a null check.
        infoList = orderCommodityListModel.getOrdersLogistics().getLogisticsInfoList();

        initViewID();
        setListener();
        initData();
    }

    private void initViewID() {
        listView = (ListView) findViewById(R.id.listview_logistic);
        aboutlogistic_tv = (TextView) findViewById(R.id.aboutlogistic_logistic);
    }

    private void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // orderLogisticModel is set in initData, which runs after this listener is set but
                // before any tap, so it is present when a tap arrives.
                if (!TextUtils.isEmpty(orderLogisticModel.getStrFremdness())){
                    // Only the last row opens the detail screen, and that is the row where the
                    // adapter draws the arrow when the same carrier check passes.
                    if (position == infoList.size()-1){
                        Intent intent = new Intent(LogisticActivity.this,FremdnessLogisticActivity.class);
                        intent.putExtra("orderCommodityListModel", orderCommodityListModel);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void initData() {
        orderLogisticModel = orderCommodityListModel.getOrdersLogistics();//获取orderCommodityListModel对象里面的信息
        StringBuffer stringBuffer = new StringBuffer();

        orderLogisticModel.getStrFremdness();
        orderLogisticModel.getStrFremdnessNumber();

        orderLogisticModel.getStrInternational();
        orderLogisticModel.getStrInternationalNumber();

        String strTransportCompanyName = orderLogisticModel.getStrTransportCompanyName();
        String strTransportNumber = orderLogisticModel.getStrTransportNumber();

        orderLogisticModel.getStrDomestic();
        orderLogisticModel.getStrDomesticNumber();

        // With no relay company name the text is left empty, and the tracking number is not shown
        // even if present.
        if (!TextUtils.isEmpty(strTransportCompanyName)){
            stringBuffer.append("转运公司：" + strTransportCompanyName + "\n");
            stringBuffer.append("转运单号：" + strTransportNumber);
        }

        aboutlogistic_tv.setText(stringBuffer.toString());

        if (infoList != null && infoList.size() > 0) {
            // The flag only controls whether the adapter draws the arrow on the last row, matching
            // the tap rule in setListener.
            if (!TextUtils.isEmpty(orderCommodityListModel.getOrdersLogistics().getStrFremdness())) {
                adapter = new LogisticAdapter(getApplicationContext(), infoList,true);

            }else {
                adapter = new LogisticAdapter(getApplicationContext(), infoList,false);
            }
            listView.setAdapter(adapter);
        } else {
            // Null and zero-size lists both fall here.
            showEmptyView("暂无物流信息", "", R.drawable.icon_zanwuwuliuxinxi);
        }
    }
}
