/*
 * Shows one order's details, fetched by order id, and offers actions that depend on the order's
 * status. onCreate binds views and listeners; onResume, the retry button and a successful confirm
 * all call getData, whose response reaches handler, which parses it into orderModel and calls
 * setValue to fill the screen. setValue builds the status text and chooses which of the three menu
 * buttons show and what they do, each action opening another screen or dialog. A payment result
 * recorded in onActivityResult changes both the status text and the result that finish returns.
 */
package com.miremex.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.miremex.base.BackBnBaseActivity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.AppManager;
import com.miremex.library.DebugUtil;
import com.miremex.library.StaticDataUtil;
import com.miremex.library.TimeFormatUtil;
import com.miremex.library.model.UserInfoModel;
import com.miremex.library.widget.MyScrollListView;
import com.miremex.model.ChatOrderInfoModel;
import com.miremex.ui.MainActivity;
import com.miremex.ui.usercenter.model.OrderCommodityListModel;
import com.miremex.ui.usercenter.model.OrderModel;
import com.miremex.util.UIHelper;
import com.miremex.util.currency.CurrencyDao;
import com.miremex.util.currency.CurrencyDaoImpl;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class OrderDetailActivity extends BackBnBaseActivity {

    private TextView totlePrice_tv, commodityPrice_tv, fremdnessFee_tv, purchasingFee_tv, tax_tv, orderStatus_tv, tradeName_tv;
    private TextView orderID_tv, contact_tv, address_tv, mobile_tv, idcard_tv, mallName_tv;
    /**
     * Found by the same id as listView; item clicks are registered on this reference while the
     * adapter is set on listView.
     */
    private MyScrollListView myScrollListView;
    private CurrencyDao currencyDao;
    private OrderCommodityListAdapter adapter;
    /**
     * Replaced by setValue on every load; the consult and item-click listeners read it, so they
     * depend on a load having finished.
     */
    private ArrayList<OrderCommodityListModel> commodityList;

    private RelativeLayout ordermenu_layout;
    private Button btn1, btn2, btn3;

    private UserInfoModel userInfoModel;
    /**
     * Read from the "orderID" extra, 0 when absent; sent with every request and passed to the pay,
     * logistics, confirm and delete actions.
     */
    private int orderID;

    private AppManager appManager;

    @InjectView(R.id.ordertime_tv_orderdetail)
    TextView ordertime_tv;

    @InjectView(R.id.scrollview_orderdetail)
    ScrollView scrollView;

    @InjectView(R.id.commodity_listview_orderdetail)
    MyScrollListView listView;

    @InjectView(R.id.consult_bn_orderdetail)
    Button consult_bn;

    private OrderModel orderModel;

    /**
     * Receives the response of getData. What 100 carries the response text as a String, parsed
     * into orderModel before the screen is filled; 102 shows the error view only when no order was
     * loaded yet, so a failed refresh keeps the old details on screen. The loading bar is hidden
     * in every case.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideLoadingBar();
            switch (msg.what) {
                case 100:
                    orderModel = JSON.parseObject((String) msg.obj, OrderModel.class);
                    setValue();
                    break;
                case 102:
                    if (orderModel == null) {
                        showNetErrorView();
                    }
                    break;
            }
        }
    };

    /**
     * Handed to the confirm dialog; on 100 it reloads the order so the new status and buttons
     * appear.
     */
    private Handler orderManagerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    UIHelper.showToast(getApplicationContext(), "操作成功！");
                    getData();
                    break;
                case 101:
                    UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
                    break;
                case 102:
                    UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
                    break;
            }
        }
    };

    /**
     * Handed to the delete dialog; on 100 the screen closes through finish, which also decides the
     * result returned.
     */
    public Handler DeleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    UIHelper.showToast(getApplicationContext(), "操作成功！");
                    finish();
                    break;
                case 101:
                    UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
                    break;
                case 102:
                    UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
                    break;
            }
        }
    };

    /**
     * Currency name of the loaded order, set in setValue and used for commodity prices in the list
     * and in the consult description.
     */
    private String currencyUnit;
    /**
     * Order id returned by the pay screen; 0 means no payment result came back while this screen
     * was open.
     */
    private int oraderHadPayID;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground, so changes made in the cancel,
        // pay, review or logistics screens show up; this also performs the first load after
        // onCreate.
        getData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_orderdetail);
        ButterKnife.inject(this);// 要放在setContentView之后
        setTitle("订单详情");
        // Hidden again by handler when the first response arrives.
        showLoadingBar();
        appManager = AppManager.getAppManager();
        userInfoModel = appUtil.getUserinfo();
        Intent intent = getIntent();
        orderID = intent.getIntExtra("orderID", 0);
        currencyDao = CurrencyDaoImpl.getInstance(getApplicationContext());
        // initViewID must run before setListener, which registers on myScrollListView found there.
        initViewID();
        setListener();
    }

    @Override
    public void clickNetErrorBn() {
        super.clickNetErrorBn();
        getData();
    }

    private void initViewID() {
        myScrollListView = (MyScrollListView) findViewById(R.id.commodity_listview_orderdetail);
        orderID_tv = (TextView) findViewById(R.id.orderid_tv_orderdetail);
        orderStatus_tv = (TextView) findViewById(R.id.orderstatu_tv_orderdetail);
        contact_tv = (TextView) findViewById(R.id.contact_tv_orderdetail);
        mobile_tv = (TextView) findViewById(R.id.mobile_tv_orderdetail);
        idcard_tv = (TextView) findViewById(R.id.idcardnum_tv_orderdetail);
        address_tv = (TextView) findViewById(R.id.address_tv_orderdetail);
        mallName_tv = (TextView) findViewById(R.id.mallname_orderdetail);
        commodityPrice_tv = (TextView) findViewById(R.id.commodityprice_tv_orderdetail);
        fremdnessFee_tv = (TextView) findViewById(R.id.fremdnessfee_tv_orderdetail);
        purchasingFee_tv = (TextView) findViewById(R.id.purchasingfee_tv_orderdetail);
        tax_tv = (TextView) findViewById(R.id.tax_price_tv_orderdetail);
        totlePrice_tv = (TextView) findViewById(R.id.total_price_tv_orderdetail);
        tradeName_tv = (TextView) findViewById(R.id.tradername_title_tv_orderdetail);
        this.ordermenu_layout = (RelativeLayout) findViewById(R.id.ordermenu_layout_orderdetail);
        this.btn1 = (Button) findViewById(R.id.btn1_ordermenu_orderdetail);
        this.btn2 = (Button) findViewById(R.id.btn2_ordermenu_orderdetail);
        this.btn3 = (Button) findViewById(R.id.btn3_ordermenu_orderdetail);
        // Defaults before any order is loaded; setValue relabels or hides buttons per status.
        btn1.setVisibility(View.VISIBLE);
        btn2.setVisibility(View.GONE);
        btn3.setVisibility(View.VISIBLE);
    }

    private void setListener() {
        consult_bn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds one entry per commodity: index plus one and "、", then title, tag,
                // currency unit with price, "x" and quantity, ended by an ideographic space.
                StringBuffer commodityDes = new StringBuffer();
                String mallName = orderModel.getStrMallName();
                for (int i = 0; i < commodityList.size(); i++) {
                    OrderCommodityListModel orderCommodityListModel = commodityList.get(i);
                    commodityDes.append(i + 1 + "、" + orderCommodityListModel.getStrInfoTitle() + " "
                            + orderCommodityListModel.getStrCommodityTagName() + " " + currencyUnit
                            + orderCommodityListModel.getDecCommodityPrice() + "x" + orderCommodityListModel.getiQuantity()
                            + "\u3000");
                }
                // The order id, the status text exactly as shown, the mall name and the commodity
                // summary go to the chat with the order's trader.
                ChatOrderInfoModel chatOrderInfoModel = new ChatOrderInfoModel(orderID + "", orderStatus_tv.getText() + "",
                        mallName, commodityDes.toString());
                UIHelper.showChatActivity(OrderDetailActivity.this, orderModel.getiTraderID() + "", orderModel.getStrTraderName(), "",
                        chatOrderInfoModel);
            }
        });
        myScrollListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes commodityList directly because the list's adapter is built from
                // that same list.
                OrderCommodityListModel orderCommodityListModel = commodityList.get(position);
                UIHelper.showInfoDetailBaseActivity(OrderDetailActivity.this, "", orderCommodityListModel.getStrInfoTitle(),
                        orderCommodityListModel.getiInfoID());
            }
        });
    }

    // 为控件赋值
    private void setValue() {
        scrollView.setVisibility(View.VISIBLE);
        // The cost's currency code is turned into a string key to look up its display name.
        currencyUnit = currencyDao.getCurrencyName(orderModel.getModelOrderCost().getiCurrency() + "");
        orderID_tv.setText("订单编号：" + orderModel.getiOrderID());
        contact_tv.setText(orderModel.getStrContacts());
        // Masks the ten characters from index 4 to 13, so the number must be at least 14
        // characters long; every occurrence of that substring is replaced.
        idcard_tv.setText(orderModel.getStrIDCardNumber().replace(orderModel.getStrIDCardNumber().substring(4, 14), "**********"));
        mobile_tv.setText(orderModel.getStrMobilePhone());
        address_tv.setText(orderModel.getStrProvinceName() + orderModel.getStrCityName() + orderModel.getStrDistrictName() + "\n"
                + orderModel.getStrAddress());
        mallName_tv.setText(orderModel.getStrMallName());
        tradeName_tv.setText(orderModel.getStrTraderName()); // 展示商家名字
        totlePrice_tv.setText("实付：￥" + orderModel.getModelOrderCost().getDecTotalPrice());
        fremdnessFee_tv.setText("￥" + orderModel.getModelOrderCost().getDecFremdnessFee());
        purchasingFee_tv.setText("￥" + orderModel.getModelOrderCost().getDecPurchasingFee());
        tax_tv.setText("￥" + orderModel.getModelOrderCost().getDecTax());
        commodityPrice_tv.setText("￥" + orderModel.getModelOrderCost().getDecCommodityPrice());

        // Keeps the part before the first dot, dropping fractional seconds, and turns the "T"
        // separator into a space before formatting.
        String orderTime = orderModel.getDtOrderTime().split("\\.")[0].replace("T", " ");

        ordertime_tv.setText(TimeFormatUtil.FormatTimeOrder(orderTime));
        commodityList = orderModel.getListOrdersCommodity();
        // A new adapter on each load keeps the list in step with the latest commodityList.
        adapter = new OrderCommodityListAdapter(getApplicationContext(), commodityList, currencyUnit);
        listView.setAdapter(adapter);

        // Status text is built in layers: a base text per status code, then the close mark, then
        // the refund state, then the payment-confirming override, and last the server description,
        // which replaces everything.
        String orderStatusString = "";
        // Codes 1 to 7 set the base text, the visible buttons and their actions; any other code
        // leaves the text empty and the menu as it was.
        switch (orderModel.getiOrderStatus()) {
        case 1:
            orderStatusString = "待付款";
            ordermenu_layout.setVisibility(View.VISIBLE);
            btn1.setText("取消订单");
            btn3.setText("马上付款");

            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderCancel();
                }
            });
            btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderPay();
                }
            });
            break;
        case 2:
            orderStatusString = "已付款";
            ordermenu_layout.setVisibility(View.VISIBLE);
            btn3.setVisibility(View.GONE);
            btn1.setText("取消订单");

            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderCancel();
                }
            });
            break;
        case 3:
            orderStatusString = "已接单";
            ordermenu_layout.setVisibility(View.GONE);
            break;
        case 4:
            orderStatusString = "待发货";
            ordermenu_layout.setVisibility(View.GONE);
            break;
        case 5:
            orderStatusString = "已发货";
            ordermenu_layout.setVisibility(View.VISIBLE);
            btn1.setText("查看物流");
            btn3.setText("确认收货");
            btn3.setVisibility(View.VISIBLE);

            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderLogistic();
                }
            });
            btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderConfirm();
                }
            });
            break;
        case 6:
            orderStatusString = "交易成功";
            ordermenu_layout.setVisibility(View.VISIBLE);
            btn1.setText("删除订单");
            btn2.setText("查看物流");
            btn2.setVisibility(View.VISIBLE);
            // Review state is read from the first commodity only, so the list must not be empty
            // here.
            if (orderModel.getListOrdersCommodity().get(0).getiIsReview() == 1) {
                btn3.setVisibility(View.GONE);
            } else {
                btn3.setText("评价订单");
            }

            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderDelete();
                }
            });
            btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderReview();
                }
            });
            btn2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    OrderLogistic();
                }
            });
            break;
        case 7:
            // The base text starts empty here, so close type 1 yields a single space and types 2
            // and 3 yield the same failure text; other types add nothing.
            switch (orderModel.getiCloseType()) {
            case 1:
                orderStatusString = orderStatusString + " ";
                break;
            case 2:
                orderStatusString = orderStatusString + "对不起，代购失败";
                break;
            case 3:
                orderStatusString = orderStatusString + "对不起，代购失败";
                break;
            case 4:
                orderStatusString = orderStatusString + "用户取消订单";
                break;
            }
            ordermenu_layout.setVisibility(View.VISIBLE);
            btn1.setText("删除订单");
            btn3.setVisibility(View.GONE);
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderDelete();
                }
            });
        }

        // 订单关闭原因
        String closeMark = orderModel.getStrCloseMark();
        // A null or blank mark is skipped; otherwise it follows the text built so far after a
        // space.
        if (closeMark != null && !"".equals(closeMark.trim())) {
            orderStatusString += " " + closeMark;
        }

        // 退款状态
        if (orderModel.getiIsRefund() == 1) {
            // 已退款
            if (orderModel.getiRefundType() == 2) {
                // Refund type 2 reports only tax returned; any other type reports a full refund.
                orderStatusString += "，已退还税费";
            } else {
                orderStatusString += "，已退款";
            }
        } else if (orderModel.getiIsRefund() == 2) {
            // 退款中
            ordermenu_layout.setVisibility(View.GONE);

            // While a refund is pending the action menu is hidden, whatever the status switch
            // chose.
            if (orderModel.getiRefundType() == 2) {
                orderStatusString += "，退还税费中";
            } else {
                orderStatusString += "，退款中";
            }
        }

        // 订单仍为未付款，但支付页已返回该订单id，说明刚付款，支付结果确认中
        if (orderID == oraderHadPayID
                && orderModel.getiOrderStatus() == 1) {
            // Matches when the pay screen returned this order id but the server still reports
            // status 1; e.g. with orderID 58, onActivityResult stores 58, onResume reloads, and if
            // status is still 1 the menu hides and the text says payment is being confirmed.
            ordermenu_layout.setVisibility(View.GONE);
            orderStatusString = "支付结果确认中...";
        }

        // 订单状态描述不为空时，订单状态直接显示订单状态描述。
        String orderStatusDes = orderModel.getStrOrderStatusDes();
        if (!TextUtils.isEmpty(orderStatusDes)) {
            // A non-empty server description wins over every text built above, including the
            // confirming message.
            orderStatusString = orderStatusDes;
        }

        orderStatus_tv.setText(orderStatusString);
    }

    // 订单操作
    private void OrderCancel() {
        // Passes the current status along with the id; the reload in onResume shows the outcome.
        UIHelper.showOrderCancelDialogActivity(OrderDetailActivity.this,
                orderModel.getiOrderID(), orderModel.getiOrderStatus());
    }

    private void OrderPay() {
        // The order id returned by this pay screen arrives in onActivityResult.
        UIHelper.showPayDialogActivity(OrderDetailActivity.this, orderID);
    }

    private void OrderLogistic() {
        UIHelper.showOrderLogisticListActivity(OrderDetailActivity.this,
                orderID);
    }

    private void OrderConfirm() {
        // Confirm and delete send the user id and app password with the order id and report back
        // through the given handler.
        UIHelper.showConfirmDialog(OrderDetailActivity.this, orderID,
                userInfoModel.getUserID(), userInfoModel.getStrAPPPwd(),
                orderManagerHandler, appDataHelper);
    }

    private void OrderDelete() {
        UIHelper.showDeleteDialog(OrderDetailActivity.this, orderID,
                userInfoModel.getUserID(), userInfoModel.getStrAPPPwd(),
                DeleHandler, appDataHelper);
    }

    private void OrderReview() {
        // Passes the whole loaded model rather than just its id.
        UIHelper.showOrderTraderReviewActivity(OrderDetailActivity.this,
                orderModel);
    }

    private void getData() {
        RequestParams params = new RequestParams();
        // User credentials and the order id form the query; the response reaches handler.
        params.add("p_iUserID", userInfoModel.getUserID());
        params.add("p_strPwd", userInfoModel.getStrAPPPwd());
        params.add("p_iOrderID", orderID + "");
        appDataHelper.StringQuery(params,
                StaticDataUtil.getUrlWithApi("OrdersWithCommodityListByOrderID"),
                handler);
    }

    /**
     * 接收支付完成后返回的数据。
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugUtil.i("OrderManagerActivity", "onActivityResult-resultCode="
                + resultCode);
        switch (requestCode) {
        // Only request code 24 with result 100 is recorded. Because onActivityResult runs before
        // onResume, the reload that follows already sees the stored id.
        case 24:
            if (resultCode == 100) {
                oraderHadPayID = data.getExtras().getInt("orderID");
            }
            break;
        }
    }

    /**
     * 主页面不存在时打开启动页，否则返回结果给之前的页面
     */
    @Override
    public void finish() {
        // When no MainActivity is open, the splash screen is opened and no result is set.
        if (appManager.isActivityExist(MainActivity.class) == false) {
            UIHelper.showSplashActivity(this);
        } else {
            // 返回已付款订单的orderId给之前的页面。
            if (oraderHadPayID != 0) {
                // Result 100 puts this screen's orderID into the launching intent's extras; with
                // no payment the result is 1.
                Bundle b = new Bundle();
                b.putInt("orderID", orderID);
                getIntent().putExtras(b);
                setResult(100, getIntent());
            } else {
                this.setResult(1);
            }
        }
        // Reached on every path, so the screen closes whichever branch ran.
        super.finish();
    }

}
