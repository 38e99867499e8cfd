/*
 * Shows the details of one coupon and lets a logged-in user claim it, with an optional share
 * popup. onCreate sets up the social share service, binds views, asks AppDataHelper for the gift
 * details and then attaches click listeners. Every server reply comes back through the single
 * Handler as a Message whose what code picks the branch: detail loaded, load failed, claim result,
 * user info update or claim timeout. The QuanModel delivered by the detail reply is shared state
 * that the share button, the claim button and doExchange all read afterwards.
 */
package com.miremex.ui.quan;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.AppDataHelper;
import com.miremex.library.BitmapHelp;
import com.miremex.library.DebugUtil;
import com.miremex.library.UserDataUtil;
import com.miremex.library.model.ApplyQuanModel;
import com.miremex.library.model.QuanModel;
import com.miremex.library.model.UserInfoModel;
import com.miremex.library.widget.MyProgressDialog;
import com.miremex.util.GlobalContext;
import com.miremex.util.UIHelper;
import com.miremex.view.pop_window.SharePop_forQuan;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * 优惠券详情页面
 * 
 */
@SuppressLint("ResourceAsColor")
public class QuanDetailActivity extends BackBnBaseActivity {

	private final String TAG = "QuanDetailActivity";

	private TextView name_quan, discount_quan, endtime_quan, count_quan,
			content_quan, reduce_quan, userscoreandgold_quan;
	private ImageView img_quan;
	private Button submit_quan, sharebn, cancel_share;
	/**
	 * Assigned only in handler case 51, from msg.obj; every later read of gift status, name, image
	 * or costs goes through this instance.
	 */
	private QuanModel quanModel;

	private ScrollView quan_scrollview;

	private RelativeLayout loading_layout;
	private LinearLayout neterror_layout, sharetotencentweibo, sharetosina,
			sharetoweixin, sharetomoments, sharetomore, sharetocopylink;

	// xutils
	private BitmapUtils bitmapUtils;

	private AppDataHelper appDataHelper;
	private UserDataUtil userDataUtil;

	/**
	 * shareUrl stays empty until case 51 builds it from the gift ID.
	 */
	private String shareContent_common = "", shareContent_weibo = "", shareUrl = "";

	private final String sharefrommobile = "";

	private PopupWindow sharepw;// 分享浮动窗口

	private GlobalContext appUtil;
	/**
	 * Taken from the GlobalContext application object in onCreate and may be null; doExchange
	 * falls back to UserDataUtil, and handler case 13 replaces it.
	 */
	private UserInfoModel userinfo;
	/**
	 * A new dialog is created on each showPGDialog call and closed by handler case 53 or 54.
	 */
	private MyProgressDialog pgdialog;// 进度对话框

	/**
	 * Written in handler case 53 just before showFailedDialog reads it as the dialog message.
	 */
	private String faildtext;// 兑换失败提示信息
	/**
	 * Built lazily on the first share click and reused on every later click.
	 */
	private SharePop_forQuan pop_share;

	// -----------umeng分享代码-------------//
	private UMSocialService mController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentLayout(R.layout.ativity_quan_detail);

		final String PREFIX = "com.umeng.share";
		// The config calls that follow change this shared service instance, so they run before any
		// share popup is created from it.
		mController = UMServiceFactory.getUMSocialService(PREFIX,
				RequestType.SOCIAL);
        mController.getConfig().closeToast(); //关闭toast提示
        
        mController.getConfig().setDefaultShareLocation(false); //关闭地理位置添加
		// Registered here so that onActivityResult can look up this handler by request code and
		// hand it the authorization result.
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());   //腾讯微博SSO授权
				
		appUtil = (GlobalContext) getApplication();
		userinfo = appUtil.getUserinfo();// 更新可用积分和金币

		// Views are bound first because initData starts the detail request whose reply writes into
		// them, and setListener attaches listeners to those same views.
		initViewID();
		initData();
		setListener();

	}
 
	
	/**
	 * Builds a full-width, content-height popup around the given view; giving it a background
	 * together with outside-touchable and focusable lets a tap outside the popup or the back key
	 * dismiss it.
	 */
	public void initsharepop(View view) {
		sharepw = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		sharepw.setBackgroundDrawable(getResources().getDrawable(com.miremex.library.R.color.white));
		sharepw.setOutsideTouchable(true);
		sharepw.setAnimationStyle(R.style.umeng_socialize_dialog_animations);
		sharepw.update();
		sharepw.setTouchable(true);
		sharepw.setFocusable(true);
	}

	private void initViewID() {
		name_quan = (TextView) findViewById(R.id.name_quandetail);
		img_quan = (ImageView) findViewById(R.id.img_quandetail);
		discount_quan = (TextView) findViewById(R.id.discount_quandetail);
		endtime_quan = (TextView) findViewById(R.id.endtime_quandetail);
		count_quan = (TextView) findViewById(R.id.count_quandetail);
		content_quan = (TextView) findViewById(R.id.content_quandetail);
		submit_quan = (Button) findViewById(R.id.submit_quandetail);
		reduce_quan = (TextView) findViewById(R.id.reduce_quandetail);
		userscoreandgold_quan = (TextView) findViewById(R.id.userscoreandgold_quandetail);
		quan_scrollview = (ScrollView) findViewById(R.id.quan_scrollview);
		loading_layout = (RelativeLayout) findViewById(R.id.loading_layout);// 加载中
		neterror_layout = (LinearLayout) findViewById(R.id.neterror_iv_quandetail);// 错误提示框

		sharebn = (Button) findViewById(R.id.share_quandetail);

		// 分享popWindow 界面
		View shareview = LayoutInflater.from(QuanDetailActivity.this).inflate(
				R.layout.view_share, null);
		sharetotencentweibo = (LinearLayout) shareview
				.findViewById(R.id.share_tencentweibo_layout);
		sharetosina = (LinearLayout) shareview
				.findViewById(R.id.share_sina_layout);
		sharetoweixin = (LinearLayout) shareview
				.findViewById(R.id.share_weixin_layout);
		sharetomoments = (LinearLayout) shareview
				.findViewById(R.id.share_momnets_layout);
		sharetomore = (LinearLayout) shareview
				.findViewById(R.id.share_more_layout);
		sharetocopylink = (LinearLayout) shareview
				.findViewById(R.id.share_copylink_layout);
		cancel_share = (Button) shareview.findViewById(R.id.cancel_sharelayout);

		initsharepop(shareview);

	}

	private void initData() {
		setTitle("优惠券详情");
		appDataHelper = AppDataHelper.getAppDataHelper(getApplicationContext());

		// The gift ID comes from the launching Intent; the retry listener reads it again from the
		// same extras.
		String giftID = getIntent().getExtras().getString("giftID");// 获取优惠券ID
		
		// The reply arrives asynchronously as a Message to handler: case 51 carries the QuanModel,
		// case 52 means the load failed.
		appDataHelper.getGiftDetail(giftID, "", "1", handler);// 获取优惠券详情

		bitmapUtils = BitmapHelp.getBitmapUtils(getApplicationContext());
		bitmapUtils.configDefaultLoadingImage(com.miremex.library.R.color.transcolor);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.miremex_logo);
		// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, so a 400x400 image takes
		// about 320 KB rather than 640 KB, with no alpha channel.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

		userDataUtil = new UserDataUtil(getApplicationContext());

		shareContent_common = "";
		shareContent_weibo = "#好券# ";

	}

	private void setListener() {
		sharebn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				
				// shareUrl and the model values are captured once here, so the popup keeps
				// whatever values they had at the first click.
				if (pop_share == null) {
					// The share title wraps the gift name in curly double quotes.
					pop_share = new SharePop_forQuan(QuanDetailActivity.this,
							mController, shareUrl,
							"\u201c" + quanModel.getGiftName() + "\u201d免费领！",
							new UMImage(getApplicationContext(), quanModel.getGiftImage()));
				}

				pop_share.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			}
		});

		submit_quan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 先判断是不是已经登录
				if (userDataUtil.isLogin()) {
					// 执行兑换

					if (quanModel.getGiftStatus() == 1) {// 可领取状态

						// Status 1 opens the confirm dialog; 2 and 3 give the sold-out and expired
						// toasts, and any other value, such as 0 or 4, falls through to the paused
						// message.
						showExchangeDialog();
					} else if (quanModel.getGiftStatus() == 2) {// 已兑换完毕
						UIHelper.showToast(getApplicationContext(),
								"对不起，优惠券已兑换完", Toast.LENGTH_SHORT);
					} else if (quanModel.getGiftStatus() == 3) {// 已过期
						UIHelper.showToast(getApplicationContext(),
								"对不起，优惠券已过期", Toast.LENGTH_SHORT);
					} else {
						UIHelper.showToast(getApplicationContext(),
								"对不起，优惠券已暂停领取", Toast.LENGTH_SHORT);
					}

				} else {
					// 提示登录
					UIHelper.showToast(getApplicationContext(),
							"登陆后，即可领取优惠券", Toast.LENGTH_LONG);

					// 如果是未登陆，则打开登陆界面
					UIHelper.showLoginDialog(QuanDetailActivity.this);

				}

			}
		});

		// Tapping the error view retries the detail request; the error view itself is hidden only
		// when a case 51 reply arrives.
		neterror_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 重新加载数据，显示正在加载
				loading_layout.setVisibility(View.VISIBLE);

				String giftID = getIntent().getExtras().getString("giftID");// 获取优惠券ID
				appDataHelper.getGiftDetail(giftID, "", "1", handler);// 获取优惠券详情
			}
		});

	}

	/**
	 * Reached only from the confirm dialog, so the status is checked again against the current
	 * model. The request sends user and gift fields, with the score and gold costs turned into
	 * strings by concatenation.
	 */
	private void doExchange() {// 兑换优惠券

		if (userinfo == null) {
			userinfo = userDataUtil.getUserInfo();
		}

		if (quanModel.getGiftStatus() == 1) {// 可领取状态

			String i_userID = userinfo.getUserID();// 用户ID
			String i_userName = userinfo.getUserName();// 用户名
			String i_nickname = userinfo.getNickname();// 昵称
			String i_giftID = quanModel.getGiftID();// 礼品ID

			String i_giftName = quanModel.getGiftName();// 礼品名称
			String i_discounts = quanModel.getDiscounts();// 折扣

			String i_startTime = quanModel.getStartTime();// 开始日期
			// The raw end time goes to the server, while the page displays getEndTime.
			String i_endTime = quanModel.getRawEndTime();// 结束日期

			String i_giftType = quanModel.getGiftType();// 礼品类型
			String i_reduceScore = quanModel.getReduceScore() + "";// 兑换所需积分
			String i_reduceGold = quanModel.getReduceGold() + "";// 兑换所需金币

			String i_mallUrl = quanModel.getMallUrl();// 商城跳转url
			String i_mallName = quanModel.getMallName();// 商城名称

			appDataHelper.getUserExchangeApply(i_userID, i_userName, i_nickname,
					i_giftID, i_giftName, i_discounts, i_startTime, i_endTime,
					i_giftType, i_reduceScore, i_reduceGold, i_mallUrl,
					i_mallName, handler);

			// The progress dialog stays up until handler case 53 or 54 dismisses it.
			showPGDialog();

		} else if (quanModel.getGiftStatus() == 2) {// 已兑换完毕
			UIHelper.showToast(getApplicationContext(), "优惠券已兑换完",
					Toast.LENGTH_SHORT);
		} else if (quanModel.getGiftStatus() == 3) {// 已过期
			UIHelper.showToast(getApplicationContext(), "优惠券已过期",
					Toast.LENGTH_SHORT);
		} else {
			UIHelper.showToast(getApplicationContext(), "优惠券已暂停领取",
					Toast.LENGTH_SHORT);
		}

	}

	/**
	 * Shows whatever faildtext was last set; the single button only closes the dialog.
	 */
	protected void showFailedDialog() {// 显示领取失败提示对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(faildtext);
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();

	}

	/**
	 * Confirming closes this dialog first and then calls doExchange; cancelling only closes it.
	 */
	protected void showExchangeDialog() {// 确认领取

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认领取" + quanModel.getGiftName() + "？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						doExchange();
					}
				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();

	}

	public void showPGDialog() {
		pgdialog = new MyProgressDialog(this, "努力执行中...");
		pgdialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resumes the ImageLoader singleton.
		ImageLoader.getInstance().resume();

		// 判断是否已登录，登录的话，显示可用积分和金币
		if (userDataUtil.isLogin() && userinfo != null) {
			userscoreandgold_quan.setVisibility(View.VISIBLE);
			// For example, a score of 120 and gold of 5 render as "您的积分：120  金币：5" with both
			// numbers in red; the line is shown only when logged in and userinfo is non-null,
			// otherwise it is hidden.
			String usersag = "您的积分：" + "<font color=\"red\">"
					+ userinfo.getUserScore() + "</font>" + "&nbsp;&nbsp;金币："
					+ "<font color=\"red\">" + userinfo.getUserGold()
					+ "</font>";
			userscoreandgold_quan.setText(Html.fromHtml(usersag));
		} else {
			userscoreandgold_quan.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 根据requestCode获取对应的SsoHandler
		super.onActivityResult(requestCode, resultCode, data);
		// Returns a handler only for request codes a registered SSO handler claims, so other
		// activity results are ignored here.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Created during construction on the main thread, so the no-argument Handler posts to the main
	 * Looper and each branch below may touch views directly.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			// 优惠券详情
				case 51 : {

					// From here on every click handler and doExchange read this instance.
					quanModel = (QuanModel) msg.obj;

					// Only statuses 2 and 3 disable the claim button and hide share; status 1 and
					// any other value leave both as laid out.
					if (quanModel.getGiftStatus() == 2) {
						sharebn.setVisibility(View.GONE);
						submit_quan.setText("已兑换完");
						submit_quan.setBackgroundColor(R.color.deepgrey);
						submit_quan.setClickable(false);
					} else if (quanModel.getGiftStatus() == 3) {
						sharebn.setVisibility(View.GONE);
						submit_quan.setText("已过期");
						submit_quan.setBackgroundColor(R.color.deepgrey);
						submit_quan.setClickable(false);
					}

					name_quan.setText(quanModel.getGiftName());
					bitmapUtils.display(img_quan, quanModel.getGiftImage());
					String discounts = "优惠额度：" + quanModel.getDiscounts();
					discount_quan.setText(discounts);
					String endtime = "有效日期：" + quanModel.getEndTime();
					endtime_quan.setText(endtime);
					String giftcount = "剩余券数：" + quanModel.getGiftCount() + "张";
					count_quan.setText(giftcount);
					content_quan.setText(quanModel.getGiftContent());

					// The score cost is shown with a leading minus and the gold cost without one;
					// a cost of 100 score and 2 gold renders as "积分：-100  金币：2".
					String reduce = "积分：" + "<font color=\"red\">" + "-"
							+ quanModel.getReduceScore() + "</font>"
							+ "&nbsp;&nbsp;金币：" + "<font color=\"red\">"
							+ quanModel.getReduceGold() + "</font>";
					reduce_quan.setText(Html.fromHtml(reduce));

					// Without user info the balance line keeps its prior text; onResume decides
					// its visibility.
					if (userinfo != null) {
						String usersag = "您的积分：" + "<font color=\"red\">"
								+ userinfo.getUserScore() + "</font>"
								+ "&nbsp;&nbsp;金币：" + "<font color=\"red\">"
								+ userinfo.getUserGold() + "</font>";
						userscoreandgold_quan.setText(Html.fromHtml(usersag));

					}

					// 隐藏正在加载，显示内容
					loading_layout.setVisibility(View.GONE);
					// The content is revealed and both the loading and error views are hidden,
					// which also ends any retry started from the error view.
					quan_scrollview.setVisibility(View.VISIBLE);
					// 隐藏错误提示框
					neterror_layout.setVisibility(View.GONE);// 错误提示框

					// Built from the gift ID, so a share popup created before this line holds the
					// empty string.
					shareUrl = "http://m.coupons.example/coupon/"
							+ quanModel.getGiftID() + "/";

				}
					break;

				case 52 :

					// 隐藏正在加载，显示错误提示
					loading_layout.setVisibility(View.GONE);
					// The error view replaces the loading view, and tapping it starts the retry
					// listener from setListener.
					neterror_layout.setVisibility(View.VISIBLE);

					break;

				// 优惠券领取信息
				case 53 : {

					// Closed first so that both success and failure paths leave no progress dialog
					// open.
					pgdialog.dismiss();

					ApplyQuanModel applyquanModel = (ApplyQuanModel) msg.obj;
					// Success needs status code "0" and a result exactly equal to "True"; "true"
					// or any other text takes the failure path.
					if (applyquanModel.getStatusCode().equals("0")
							&& "True".equals(applyquanModel.getResult())) {
						// 领取成功，打开券码展示界面
						UIHelper.showToast(getApplicationContext(), "领取成功！",
								Toast.LENGTH_SHORT);

						String CouponCode = "券码：" + applyquanModel.getCouponCode();
						String CouponPwd = "";
						// The password line is added only when the password is not the empty
						// string.
						if (!"".equals(applyquanModel.getCouponPwd())) {
							CouponPwd = "\n密码：" + applyquanModel.getCouponPwd();
						}
						String content = CouponCode + CouponPwd
								+ "\n"
								+ "您所领取的优惠券可以在个人中心—优惠券查看";

						String mallurl = "http://go.coupons.example/mall/"
								+ quanModel.getMallUrl() + "/";

						// The coupon code and password are passed both inside the combined text
						// and as separate extras.
						Intent i = new Intent(QuanDetailActivity.this,
								ShowQuanDialogActivity.class);
						i.putExtra("content", content);
						i.putExtra("mallurl", mallurl);
						i.putExtra("CouponCode", applyquanModel.getCouponCode());
						i.putExtra("CouponPwd", applyquanModel.getCouponPwd());

						startActivity(i);

						// 显示扣减后的积分和金币
						int score = userinfo.getUserScore()
								- quanModel.getReduceScore();
						int gold = userinfo.getUserGold()
								- quanModel.getReduceGold();
						String usersag = "您的积分：" + "<font color=\"red\">" + score
								+ "</font>" + "&nbsp;&nbsp;金币："
								+ "<font color=\"red\">" + gold + "</font>";
						userscoreandgold_quan.setText(Html.fromHtml(usersag));
					} else {
						// 弹出提示
						faildtext = "对不起，优惠券领取失败";

						try {
							int userscore = userinfo.getUserScore();
							int usergold = userinfo.getUserGold();

							if (quanModel.getReduceScore() > userscore) {// 积分不足
								faildtext = "对不起，您的积分不足";
							}
							if (quanModel.getReduceGold() > usergold) {// 金币不足
								faildtext = "对不起，您的金币不足";
							}

						} catch (NumberFormatException e) {
							e.printStackTrace();
						}

						showFailedDialog();

					}

				}
					break;// End 53

				case 13 :

					// The new user info goes into the application object first and is read back
					// from it, so this page and the application share the same instance.
					appUtil.setUserinfo((UserInfoModel) msg.obj);// 更新用户信息
					userinfo = appUtil.getUserinfo();
					String usersag = "您的积分：" + "<font color=\"red\">"
							+ userinfo.getUserScore() + "</font>" + "&nbsp;&nbsp;金币："
							+ "<font color=\"red\">" + userinfo.getUserGold()
							+ "</font>";
					userscoreandgold_quan.setText(Html.fromHtml(usersag));
					break;

				case 54 :

					// A claim timeout logs under TAG, shows a weak-network toast and closes the
					// progress dialog opened by doExchange.
					DebugUtil.i(TAG, "GETQUANTIMEOUT");
					UIHelper.showToast(getApplicationContext(), "貌似网络不给力",
							Toast.LENGTH_LONG);
					pgdialog.dismiss();
					break;
			}

		}

	};

}
