/*
 * A dialog-style activity that lets the user pay one order, identified by an int extra, through
 * either Alipay or UnionPay. Each button sends the user's ID, password and order number to a pay
 * URL through AppDataHelper, and the matching handler receives the reply. The Alipay handler
 * passes the returned string to PayTask on a worker thread and reads the result back in the same
 * handler. The UnionPay handler launches the UnionPay payment activity, whose outcome arrives in
 * onActivityResult. On success, both paths put the order ID into the launching intent and finish
 * with PAY_SUCCESS.
 */
package com.miremex.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.alipay.sdk.app.PayTask;
import com.miremex.base.BaseDialogActivity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.AppDataHelper;
import com.miremex.library.ConfigUtil;
import com.miremex.library.DebugUtil;
import com.miremex.library.UserDataUtil;
import com.miremex.library.model.UserInfoModel;
import com.miremex.util.UIHelper;
import com.miremex.util.pay.PayResult;
import com.loopj.android.http.RequestParams;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

public class PayDialogActivity extends BaseDialogActivity {

	/**
	 * These are only defaults; onCreate replaces both with what ConfigUtil.getPayUrl returns for
	 * them.
	 */
	private String AliPayUrl = "https://pay.example/Alimobilepay/mobileinfosend.aspx",
			YinLanUrl = "https://203.0.113.10:5000/UPPayPage/AppConsume.aspx";

	private Button zhifubaobn, yinhangkabn;

	/**
	 * Kept distinct from the 100–102 reply codes so the Alipay handler can tell its own SDK result
	 * apart from the server replies.
	 */
	private static final int SDK_PAY_FLAG = 1000;

	// 支付成功标志
	public static final int PAY_SUCCESS = 100;

	private AppDataHelper appDataHelper;
	private UserInfoModel userInfoModel;

	/**
	 * Falls back to 0 when the launching intent carries no orderID extra.
	 */
	private int orderID;

	public final static String ORDERID = "orderID";

	private Handler AliPayHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			final String payInfo;
			Runnable payRunnable;
			Thread payThread;

			switch (msg.what) {
			// A 100 reply carries the pay string in msg.obj; the progress dialog stays up until
			// the SDK result arrives as SDK_PAY_FLAG.
			case 100:
				DebugUtil.i("AliPayHandler", "" + msg.obj);
				payInfo = (String) msg.obj;
				payRunnable = new Runnable() {
					@Override
					public void run() {
						// 构造PayTask 对象
						PayTask alipay = new PayTask(PayDialogActivity.this);
						// 调用支付接口，获取支付结果
						String result = alipay.pay(payInfo);

						Message msg = new Message();
						msg.what = SDK_PAY_FLAG;
						msg.obj = result;
						AliPayHandler.sendMessage(msg);
					}
				};
				// PayTask.pay returns only when the SDK finishes, so it runs off the handler's
				// thread and posts its result back to this same handler.
				payThread = new Thread(payRunnable);
				payThread.start();

				break;

			case 101:
				dismissPGDialog();
				UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
				break;
			case 102:
				dismissPGDialog();
				UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
				break;
			case SDK_PAY_FLAG: {
				dismissPGDialog();
				PayResult payResult = new PayResult((String) msg.obj);
				DebugUtil.i("PayResult", payResult.toString());
				// 交易状态码
				String resultStatus = payResult.getResultStatus();
				// resultStatus 为“9000”代表支付成功
				if (resultStatus.equals("9000")) {
					// Success needs both the 9000 status and a success="true" marker in the result
					// text; any other outcome is reported as an unfinished payment.
					if (payResult.getResult().contains("success=\"true\"")) {
						UIHelper.showToast(getApplicationContext(), "支付成功");

						Bundle b = new Bundle();
						b.putInt(ORDERID, orderID);

						// The order ID is written into the intent that started this activity, and
						// that same intent is handed back as the result.
						getIntent().putExtras(b);

						setResult(PAY_SUCCESS, getIntent());
						PayDialogActivity.this.finish();
					} else {
						UIHelper.showToast(getApplicationContext(), "未完成支付");
					}
				} else {
					UIHelper.showToast(getApplicationContext(), "未完成支付");
				}
				break;
			}
			default:
				break;
			}
		};
	};

	private Handler YinLianHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dismissed for every message, because after a 100 reply the UnionPay payment activity
			// takes over.
			dismissPGDialog();
			switch (msg.what) {
			case 100:
				DebugUtil.i("YinLianHandler", "" + msg.obj);
				String YinLianTN = (String) msg.obj;
				UPPayAssistEx.startPayByJAR(PayDialogActivity.this,
						PayActivity.class, null, null, YinLianTN, "00");
				break;
			case 101:
				UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
				break;
			case 102:
				UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.part_paydialog);
		setDialogTitle("选择支付方式");

		userInfoModel = UserDataUtil.getInstance(getApplicationContext())
				.getUserInfo();
		appDataHelper = AppDataHelper.getAppDataHelper(getApplicationContext());
		ConfigUtil configUtil = ConfigUtil.getInstance(getApplicationContext());
		AliPayUrl = configUtil.getPayUrl(AliPayUrl);
		YinLanUrl = configUtil.getPayUrl(YinLanUrl);

		orderID = this.getIntent().getIntExtra(ORDERID, 0);

		zhifubaobn = (Button) findViewById(R.id.zhifubao_bn_paydialog);
		yinhangkabn = (Button) findViewById(R.id.yinhangka_bn_paydialog);

		zhifubaobn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getData(AliPayUrl, AliPayHandler);
			}
		});
		yinhangkabn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getData(YinLanUrl, YinLianHandler);
			}

		});
		
	}

    void getData(String url,Handler handler){
        RequestParams params = new RequestParams();
        // Both pay URLs get the same three parameters; only the URL and the handler that receives
        // the reply differ.
        params.add("UserID", userInfoModel.getUserID());
        params.add("SourcePwd", userInfoModel.getStrAPPPwd());
        params.add("orderlist", orderID + "");
		appDataHelper.StringQuery(params, url, handler);
		// Shown after the query starts; the handlers dismiss it when the reply or the payment
		// result comes in.
		showPGDialog("努力加载中...");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a non-null result intent is examined, and its pay_result extra is matched
		// case-insensitively against three values.
		if (data != null) {
			String msg = "";
			String str = data.getExtras().getString("pay_result");
			if (str.equalsIgnoreCase("success")) {
				msg = "支付成功！";
				Bundle b = new Bundle();
				b.putInt(ORDERID, orderID);

				getIntent().putExtras(b);

				setResult(PAY_SUCCESS, this.getIntent());
				PayDialogActivity.this.finish();
			} else if (str.equalsIgnoreCase("fail")) {
				msg = "支付失败！";
			} else if (str.equalsIgnoreCase("cancel")) {
				msg = "用户取消了支付";
			}

			// A pay_result that matches none of the three values leaves msg empty, so the toast
			// shows no text.
			UIHelper.showToast(getApplicationContext(), msg);
		}
	}

}
