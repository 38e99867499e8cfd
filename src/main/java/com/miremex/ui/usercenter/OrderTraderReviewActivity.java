/*
 * Order review screen: it reads a serialized OrderModel from the "orderModel" extra and shows its
 * order ID and commodity list. It collects a good, medium or bad choice, four star ratings and
 * free text. Tapping the right title-bar button posts these to OrdersCommodityReviewInsert.
 * onClick and onRatingChanged keep the current choices in plain fields, and sendData reads them
 * when posting. The handler sets result 1 and closes on what 100, and it shows an "already
 * reviewed" toast on what 101.
 */
package com.miremex.ui.usercenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.DebugUtil;
import com.miremex.library.StaticDataUtil;
import com.miremex.library.model.UserInfoModel;
import com.miremex.library.widget.MyScrollListView;
import com.miremex.ui.usercenter.model.OrderCommodityListModel;
import com.miremex.ui.usercenter.model.OrderModel;
import com.miremex.util.UIHelper;
import com.miremex.util.currency.CurrencyDao;
import com.miremex.util.currency.CurrencyDaoImpl;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 订单评价页面
 */

public class OrderTraderReviewActivity extends BackBnBaseActivity implements
        View.OnClickListener, RatingBar.OnRatingBarChangeListener {


    @InjectView(R.id.good_bn_ordertradereview)
    Button goodbn;
    @InjectView(R.id.medium_bn_ordertradereview)
    Button mediumbn;
    @InjectView(R.id.bad_bn_ordertradereview)
    Button badbn;
    @InjectView(R.id.toggle_bn_ordertraderreview)
    Button toggleBn;
    @InjectView(R.id.listview_ordertraderreview)
    MyScrollListView  listView;
    @InjectView(R.id.ratingBar_des)
    RatingBar AccordWithDescription_Bar;
    @InjectView(R.id.ratingBar_service)
    RatingBar Service_Bar;
    @InjectView(R.id.ratingBar_logistics)
    RatingBar LogisticsSpeed_Bar;
    @InjectView(R.id.ratingBar_delivery)
    RatingBar DeliverySpeed_Bar;
    @InjectView(R.id.reviewcontent_et_ordertraderreview)
    EditText reviewContent_et;
    @InjectView(R.id.orderid_tv_ordertraderreview)
    TextView orderId_tv;
    int ReviewType=1;//1,2,3代表好，中，差。默认为好
    /**
     * Each rating starts at 1.0, and that value is sent if its bar is never moved.
     */
    float DeliverySpeed=1.0f;//配送速度评分
    float LogisticsSpeed=1.0f;//物流速度评分
    float Service=1.0f;//服务态度评分
    float AccordWithDescription=1.0f;//与商品描述相符
    /**
     * Built in initData; the toggle button later changes how many rows it shows.
     */
    OrderCommodityListAdapter adapter;
    private ArrayList<OrderCommodityListModel> OrderCommodityListModel;
    /**
     * Number of commodity rows shown: 1 when collapsed, or the full list size when expanded.
     */
    int count=1;
    private UserInfoModel userInfoModel;
    private CurrencyDao currencyDao;
    private String currencyUnit;
    private OrderModel orderModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_ordertraderreview);
        // Must run after setContentLayout so the injected views can be found. It must also run
        // before initViewID, setListener and initData, which all use those fields.
        ButterKnife.inject(this);
        userInfoModel = appUtil.getUserinfo();
        currencyDao = CurrencyDaoImpl.getInstance(getApplicationContext());
        // orderModel is dereferenced on the next line, so this screen needs the extra to be
        // present.
        orderModel = (OrderModel) getIntent().getSerializableExtra("orderModel");
        OrderCommodityListModel = orderModel.getListOrdersCommodity();
        setTitle("评价订单");
        setRightbnImage(R.drawable.cart_wancheng_2x);
        initViewID();
        setListener();
        initData();
    }

    
    
    private void initViewID() {
        // The toggle appears only when there is more than one row. For example, with 4 rows and
        // count 1 the button reads "show the other 3".
        if(OrderCommodityListModel.size()>1){
            toggleBn.setVisibility(View.VISIBLE);
            toggleBn.setText("显示其余"+(OrderCommodityListModel.size()-count)+"条信息");
        }else{
            toggleBn.setVisibility(View.GONE);
        }
        // The good button starts selected, matching the default ReviewType of 1.
        goodbn.setSelected(true);
        goodbn.setTextColor(getResources().getColor(com.miremex.library.R.color.white));
    }
    
    
    @Override
    public void clickRightbn() {
        super.clickRightbn();
        sendData();
    }

    private void setListener() {
        goodbn.setOnClickListener(this);
        mediumbn.setOnClickListener(this);
        badbn.setOnClickListener(this);
        AccordWithDescription_Bar.setOnRatingBarChangeListener(this);
        DeliverySpeed_Bar.setOnRatingBarChangeListener(this);
        LogisticsSpeed_Bar.setOnRatingBarChangeListener(this);
        Service_Bar.setOnRatingBarChangeListener(this);
        
        toggleBn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // count 1 means collapsed, so the click expands to all rows. Any other value
                // collapses back to 1 and recomputes the label.
                if(count==1){
                    count = orderModel.getListOrdersCommodity().size();
                    toggleBn.setText("隐藏");
                }else{
                    count=1;
                    toggleBn.setText("显示其余"+(OrderCommodityListModel.size()-count)+"条信息");
                }
                // The adapter needs the new count and a redraw before the list changes length.
                adapter.setCount(count);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initData() {
        // The order's currency code is turned into a string to look up its display name, which the
        // adapter shows with prices.
        currencyUnit = currencyDao.getCurrencyName(orderModel.getModelOrderCost().getiCurrency()+"");
        adapter = new OrderCommodityListAdapter(getApplicationContext(), OrderCommodityListModel,count,currencyUnit);
        listView.setAdapter(adapter);
        orderId_tv.setText(orderModel.getiOrderID()+"");
    }

    @Override
    public void onClick(View v) {
        // All three buttons are first reset to unselected, each with its own text color. Only the
        // clicked one is then selected in white text, so exactly one stays selected.
        goodbn.setSelected(false);
        goodbn.setTextColor(getResources().getColor(com.miremex.library.R.color.barcolor));
        mediumbn.setSelected(false);
        mediumbn.setTextColor(getResources().getColor(com.miremex.library.R.color.yellowcolor));
        badbn.setSelected(false);
        badbn.setTextColor(getResources().getColor(R.color.greycolor));
        switch (v.getId()) {
        case R.id.medium_bn_ordertradereview:
            mediumbn.setSelected(true);
            mediumbn.setTextColor(getResources().getColor(com.miremex.library.R.color.white));
            ReviewType = 2;
            break;
        case R.id.good_bn_ordertradereview:
            goodbn.setSelected(true);
            goodbn.setTextColor(getResources().getColor(com.miremex.library.R.color.white));
            ReviewType = 1;
            break;
        case R.id.bad_bn_ordertradereview:
            badbn.setSelected(true);
            badbn.setTextColor(getResources().getColor(com.miremex.library.R.color.white));
            ReviewType = 3;
            break;

        default:
            break;
        }
    }

    /**
     * 提交用户评价
     */
    private void sendData() {
        String reviewContent=reviewContent_et.getText().toString();
        // Empty text is replaced with "好评" (good review). Text made only of spaces is not empty
        // and is sent as it is.
        if ("".equals(reviewContent)) {
            reviewContent="好评";
        }
        // The check is case-insensitive: "<SCRIPT>" is lowercased and matches, so a toast is shown
        // and nothing is sent.
        if(reviewContent.toLowerCase().contains("script")){
            UIHelper.showToast(getApplicationContext(), "包含敏感字符");
        }else{
            RequestParams params = new RequestParams();
            params.add("p_iUserID", userInfoModel.getUserID());
            params.add("p_strPwd", userInfoModel.getStrAPPPwd());
            params.add("iOrderID", orderModel.getiOrderID()+"");
            params.add("strReviewContent", reviewContent);//内容
            params.add("iReviewType", ReviewType+"");//评论类型（1：好评 2：中评 3：差评）
            // Floats are sent as strings, for example 4.5f as "4.5" and the default as "1.0".
            params.add("decDeliverySpeed", DeliverySpeed+"");//配送速度
            params.add("decLogisticsSpeed", LogisticsSpeed+"");//物流速度
            params.add("decService", Service+"");//服务态度
            params.add("decAccordWithDescription", AccordWithDescription+"");//与商品描述相符
            
            appDataHelper.StringQuery(params, StaticDataUtil.getUrlWithApi("OrdersCommodityReviewInsert"), handler);
            // The dialog is shown after the request is queued; the handler dismisses it on any
            // reply.
            showPGDialog("正在提交...");
        }
    }
    
    
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissPGDialog();
            switch (msg.what) {
            case 100:
                DebugUtil.i("QUERYSUCCESS", (String) msg.obj);
                // Result code 1 is set before finish so the calling screen receives it.
                setResult(1);
                UIHelper.showToast(getApplicationContext(), "评价成功！");
                finish();
                break;
            case 101:
                DebugUtil.i("QUERYNULL");
                UIHelper.showToast(getApplicationContext(), "您已经评价过了哦");
                break;
            case 102:
                // A failure is only logged; the user sees no message and can tap submit again.
                DebugUtil.i("QUERYFAILED");
                break;
            }
        };
    };

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating,
            boolean fromUser) {
        DebugUtil.i("onRatingChanged", rating+"");
        // The bar's ID decides which score is stored. fromUser is not checked, so changes made in
        // code are recorded too.
        switch (ratingBar.getId()) {
        case R.id.ratingBar_des:
            AccordWithDescription=rating;
            break;
        case R.id.ratingBar_service:
            Service=rating;
            break;
        case R.id.ratingBar_delivery:
            DeliverySpeed=rating;
            break;
        case R.id.ratingBar_logistics:
            LogisticsSpeed = rating;
            break;
        }
    }
    
}
