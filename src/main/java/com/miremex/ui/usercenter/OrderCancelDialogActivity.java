/*
 * Shows a dialog-style screen that cancels one order. It reads the order ID and status from the
 * launching Intent, lets the user pick a reason and add extra text, and sends a CancelOrder
 * request through AppDataHelper with the handler field as the reply target. A progress dialog
 * opens when the request is sent, and the handler dismisses it whenever any message arrives. A
 * what value of 100 returns result code 1 and closes the screen, while 101 and 102 only show a
 * toast, so the user can try again.
 */
package com.miremex.ui.usercenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.miremex.base.BaseDialogActivity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.AppDataHelper;
import com.miremex.library.StaticDataUtil;
import com.miremex.library.UserDataUtil;
import com.miremex.library.model.UserInfoModel;
import com.miremex.library.widget.MyProgressDialogA5Style;
import com.miremex.util.UIHelper;
import com.loopj.android.http.RequestParams;
import com.rengwuxian.materialedittext.MaterialEditText;

public class OrderCancelDialogActivity extends BaseDialogActivity
{
    private Spinner reason_sp;
    private MaterialEditText addreason_rt;
    private Button submit_bn,cancel_bn;

    private UserInfoModel userInfoModel;
    private AppDataHelper appDataHelper;
    private MyProgressDialogA5Style pgdialog;

    public static final String ORDERID="orderID";
    public static final String ORDERSTATUS="orderStatus";
    /**
     * Both values default to 0 when the Intent lacks the matching extra, so an order ID of 0 is
     * sent if the caller omits ORDERID.
     */
    private int orderID;
    private int orderStatus;
    private TextView shuoming_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.part_ordercanceldialog);
        setDialogTitle("取消订单");

        // The user model and helper are read once here and reused on every submit click, so the
        // user ID and password sent are the ones current when the screen opened.
        userInfoModel= UserDataUtil.getInstance(getApplicationContext()).getUserInfo();
        appDataHelper=AppDataHelper.getAppDataHelper(getApplicationContext());

        orderID=getIntent().getIntExtra(ORDERID, 0);
        orderStatus=getIntent().getIntExtra(ORDERSTATUS, 0);

        reason_sp = (Spinner) findViewById(R.id.cancelreason_sp_ordercanceldialog);
        addreason_rt = (MaterialEditText) findViewById(R.id.addreason_et_ordercanceldialog);
        submit_bn= (Button) findViewById(R.id.submit_bn_ordercanceldialog);
        cancel_bn= (Button) findViewById(R.id.cancel_bn_ordercanceldialog);
        shuoming_tv= (TextView) findViewById(R.id.tuikuanshuoming_tv_ordercancel);

        // the refund note is only shown for orders with status 2
        if(orderStatus==2)
            shuoming_tv.setVisibility(View.VISIBLE);
        else
            shuoming_tv.setVisibility(View.GONE);

        submit_bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestParams requestParams = new RequestParams();
                requestParams.add("p_iUserID", userInfoModel.getUserID());
                requestParams.add("p_strPwd", userInfoModel.getStrAPPPwd());
                requestParams.add("p_OrderID", orderID + "");
                // The close mark joins the spinner's selected text and the extra text with two
                // spaces, so "Too slow" and "changed mind" give "Too slow  changed mind". An empty
                // extra text leaves the two trailing spaces.
                requestParams.add("p_CloseMark", reason_sp.getSelectedItem().toString()+"  "+addreason_rt.getText().toString());
                appDataHelper.StringQuery(requestParams, StaticDataUtil.getUrlWithApi("CancelOrder"), handler);
                showPGDialog("正在取消订单...");
            }
        });

        cancel_bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Built as a field initializer, this Handler binds to the main thread's Looper, so
     * handleMessage runs on the thread where toasts, setResult and finish may be called.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissal comes before the switch so the progress dialog closes for any what value,
            // including ones the switch ignores.
            dismissPGDialog();
            switch (msg.what){
                case 100:
                    UIHelper.showToast(getApplicationContext(), "取消成功！");
                    setResult(1);
                    finish();
                    break;
                case 101:
                    UIHelper.showToast(getApplicationContext(),"貌似网络不给力");
                    break;
                case 102:
                    UIHelper.showToast(getApplicationContext(),"貌似网络不给力");
                    break;
            }
        }
    };

    @Override
    public void showPGDialog(String cotent) {
        pgdialog=new MyProgressDialogA5Style(this,cotent);
        pgdialog.show();
    }

    @Override
    public void dismissPGDialog() {
        if(pgdialog!=null)
            if(pgdialog.isShowing())
                pgdialog.dismiss();
    }
}
