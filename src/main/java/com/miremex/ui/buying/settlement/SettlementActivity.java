/*
 * Shows the orders just placed with their summed total and offers two payment ways, then runs the
 * chosen payment. onCreate injects the views and reads the user and the pay URLs. initData then
 * builds the bill list, the comma-joined order id string and the total from the intent extras, and
 * initView binds them. getPayDatas posts the user's credentials and the order ids to a pay URL.
 * The reply goes to AliPayHandler, which hands it to the Alipay PayTask on a worker thread, or to
 * YinLianHandler, which starts the UnionPay plugin whose answer returns through onActivityResult.
 */
package com.miremex.ui.buying.settlement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alipay.sdk.app.PayTask;
import com.miremex.bean.buying.bill.Bill;
import com.miremex.bean.buying.bill.BillPayWay;
import com.miremex.bean.buying.bill_confirm_page.BillConfirmCategory;
import com.miremex.bean.buying.bill_confirm_page.BillConfirmOrderCost;
import com.miremex.e_base.BaseActivity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.AppDataHelper;
import com.miremex.library.ConfigUtil;
import com.miremex.library.DebugUtil;
import com.miremex.library.UserDataUtil;
import com.miremex.library.model.UserInfoModel;
import com.miremex.library.widget.MyProgressDialogA5Style;
import com.miremex.util.UIHelper;
import com.miremex.util.net_data.CommodityListPrice;
import com.miremex.util.pay.PayResult;
import com.miremex.view.topbar.BybTopbarCompat;
import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.RequestParams;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 确认支付
 */
public class SettlementActivity extends BaseActivity {
    public static final String ORDERID = "orderID";
    public static final int PAY_SUCCESS = 100;
    private int orderID;
    @InjectView(R.id.iv_hint_icon)
    ImageView ivHintIcon;
    @InjectView(R.id.tv_hint_text)
    TextView tvHint;
    @InjectView(R.id.lv_bills)
    ListView lvBill;
    @InjectView(R.id.lv_pay)
    ListView lvPay;
    @InjectView(R.id.tv_bills_total_cost_value)
    TextView tvTotal;

    @InjectView(R.id.miremex_topbar)
    BybTopbarCompat topbar;

    /**
     * Filled once in initData and handed to the adapters; this class does not change either list
     * afterwards.
     */
    private List<Bill> bills;
    private List<BillPayWay> billPayWays;

    private BillListAdapter billListAdapter;
    private BillPayWayListAdapter billPayWayListAdapter;
    private MyProgressDialogA5Style progressDialog;
    /**
     * Creates the dialog lazily on first use and reuses it afterwards, so repeated calls show the
     * same dialog.
     */
    public void showLoading() {
        if (progressDialog == null) {
            progressDialog = new MyProgressDialogA5Style(this, "加载中");
        }
        progressDialog.show();
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so every handler branch
     * can call it unconditionally.
     */
    public void dimissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private UserInfoModel userInfoModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement);
        ButterKnife.inject(this);
        // Read once here; getPayDatas takes the UserID and SourcePwd values from this model.
        userInfoModel = UserDataUtil.getInstance(getApplicationContext()).getUserInfo();
        appDataHelper = AppDataHelper.getAppDataHelper(getApplicationContext());
        ConfigUtil configUtil = ConfigUtil.getInstance(getApplicationContext());
        // The field initializers have already run, so the built-in URLs are what getPayUrl
        // receives, and its result replaces them.
        AliPayUrl = configUtil.getPayUrl(AliPayUrl);
        YinilianPayUrl = configUtil.getPayUrl(YinilianPayUrl);

        // Falls back to 0 when the ORDERID extra is absent.
        orderID = getIntent().getIntExtra(ORDERID, 0);

        // initData must run before initView, because initView binds the adapters and the total
        // that initData builds.
        initData();
        initView();
        LogUtils.d("");

    }

    AppDataHelper appDataHelper;

    /**
     * Shows the loading dialog and then sends the credentials and p_orderID to url. The handler
     * passed in decides what the reply does, and that handler is also the one that dismisses the
     * dialog.
     */
    void getPayDatas(String url, Handler handler) {
        showLoading();
        RequestParams params = new RequestParams();
        params.add("UserID", userInfoModel.getUserID());
        params.add("SourcePwd", userInfoModel.getStrAPPPwd());
        // Holds whatever initData built, so it is empty when no orders arrived.
        params.add("orderlist", p_orderID);
        appDataHelper.StringQuery(params, url, handler);

    }

    private String AliPayInfo = "partner=\"PARTNER_ID_PLACEHOLDER\"&seller_id=\"seller@shop.example\"&out_trade_no=\"061618135854960\"&subject=\"测试的商品\"&body=\"该测试商品的详细描述\"&total_fee=\"0.01\"&notify_url=\"http://paygate.example/AliPay/Notify.aspx\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"&return_url=\"m.alipay.com\"&sign=\"SIGN_PLACEHOLDER\"&sign_type=\"RSA\"";
    String AliPayUrl = "https://paygate.example/Alimobilepay/mobileinfosend.aspx";
    String YinilianPayUrl = "https://unionpay-gate.example/UPPayPage/AppConsume.aspx";
    /**
     * Built without a Looper in a field initializer, so it runs on the thread that created the
     * activity. A 100 reply carries the pay string, which is passed to PayTask.pay on a new thread
     * because that call blocks. The outcome is posted back here as SDK_PAY_FLAG, and the loading
     * dialog stays up through that whole round trip.
     */
    Handler AliPayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    DebugUtil.i("AliPayHandler", msg.obj + "");
                    final String payInfo = (String) msg.obj;
                    Runnable payRunnable = new Runnable() {


                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(SettlementActivity.this);
                            String result = alipay.pay(payInfo);

                            // Posting back, instead of touching the UI inside the worker, keeps
                            // the toasts and the activity start on the handler's thread.
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            AliPayHandler.sendMessage(msg);
                        }
                    };

                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                    break;
                // Both 101 and 102 end the wait with the same network toast.
                case 101:
                    UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
                    dimissLoading();
                    break;
                case 102:
                    UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
                    dimissLoading();
                    break;
                // Reached only through the worker thread above. SDK_PAY_FLAG is 1000, so it cannot
                // collide with the 100 to 102 codes.
                case SDK_PAY_FLAG:
                    dimissLoading();
                    PayResult payResult = new PayResult((String) msg.obj);
                    DebugUtil.i("PayResult", payResult.toString());
                    // resultStatus 为“9000”则代表支付成功
                    if (payResult.getResultStatus().equals("9000") && payResult.getResult().contains("success=\"true\"")) {
                        UIHelper.showToast(getApplicationContext(), "支付成功");

                        startStardard(PayOKActivity.class);
                    } else {
                        UIHelper.showToast(getApplicationContext(), "未完成支付");

                    }
                    break;
            }
        }
    };


    /**
     * Dismisses the loading dialog before the switch, so every reply ends the wait. A 100 reply is
     * taken as the transaction number for UPPayAssistEx.startPayByJAR, and the plugin's answer
     * arrives later in onActivityResult.
     */
    public Handler YinLianHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dimissLoading();
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    DebugUtil.i("YinLianHandler", msg.obj + "");
                    String YinLianTN = (String) msg.obj;
                    UPPayAssistEx.startPayByJAR(SettlementActivity.this, PayActivity.class, null, null, YinLianTN, "00");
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
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DebugUtil.i("PayResult", (String) msg.obj);
        }
    };

    private static final int SDK_PAY_FLAG = 1000;

    /**
     * Built in initData as the order ids joined by commas; for example, ids 12 and 34 give
     * "12,34".
     */
    String p_orderID = "";
    /**
     * Running sum of each order's total after rounding up to two decimals.
     */
    BigDecimal totalCost = new BigDecimal(0);

    /**
     * Parses the add_order_success_result extra into categories. With no extras the list stays
     * empty, and the page shows no bills and a zero total.
     */
    private void initData() {
        List<BillConfirmCategory> billConfirmCategories = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String result = bundle.getString("add_order_success_result");
            billConfirmCategories = CommodityListPrice.fixBeans(result);

        }

        bills = new ArrayList<>();
        billPayWays = new ArrayList<>();

        for (BillConfirmCategory category : billConfirmCategories
                ) {
            BillConfirmOrderCost orderCost = category.getModelOrderCost();
            // The bill keeps the unrounded price as a double, while totalCost uses the rounded
            // BigDecimal. The listed amounts and the total can therefore differ by up to a cent
            // per order.
            Bill bill = new Bill(Long.valueOf(category.getiOrderID()), orderCost.getDecTotalPrice().doubleValue());

            bills.add(bill);

            // ROUND_UP rounds away from zero whenever extra digits exist: 10.001 becomes 10.01 and
            // 5.2 becomes 5.20 before each value is added.
            totalCost = totalCost.add(orderCost.getDecTotalPrice().setScale(2, BigDecimal.ROUND_UP));

            p_orderID += category.getiOrderID() + ",";
        }

        // strip the trailing comma
        if (p_orderID.length() > 0) {
            // For example, "12,34," becomes "12,34"; the length check keeps an empty string from
            // failing substring.
            p_orderID = p_orderID.substring(0, p_orderID.length() - 1);
        }


        // The order in which these are added fixes their row positions in lvPay.
        billPayWays.add(new BillPayWay("支付宝", "推荐支付宝用户使用", R.drawable.icon_zhifubao));
        billPayWays.add(new BillPayWay("银联", "支持信用卡/储蓄卡，无需开通网银", R.drawable.icon_yinhangka));

        billListAdapter = new BillListAdapter(this, bills);
        billPayWayListAdapter = new BillPayWayListAdapter(this, billPayWays, this);
    }


    private void initView() {
        topbar.setOnTopbarClickListener(new BybTopbarCompat.OnTopbarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onRightClick() {

            }
        });

        lvBill.setAdapter(billListAdapter);
        lvPay.setAdapter(billPayWayListAdapter);

        // Once any order has been added the sum has two decimals, as in 15.21; with no orders the
        // untouched start prints as 0.
        tvTotal.setText(getResources().getString(R.string.rmb) + totalCost);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (data != null) {
            String msg = "";
            // 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
            String resultStr = data.getExtras().getString("pay_result");
            if (resultStr.equalsIgnoreCase("success")) {
                msg = "支付成功！";
                // Only success moves on to PayOKActivity; fail and cancel stay on this page.
                startStardard(PayOKActivity.class);

            } else if (resultStr.equalsIgnoreCase("fail")) {
                msg = "支付失败！";
            } else if (resultStr.equalsIgnoreCase("cancel")) {
                msg = "用户取消了支付";
            }
            UIHelper.showToast(getApplicationContext(), msg);
        }
    }
}
