/*
 * Shows the signed-in user's account panel and routes its menu rows to other screens. refresh()
 * reads the stored login state and either re-authenticates through AppDataHelper, by QQ uid, Weibo
 * uid or saved username and password, or shows the logged-out view. Each reply arrives as a
 * Message on handler, which switches the panel between initAfterLogin and initBeforeLogin and
 * stores the loaded user in the application object. refresh runs on view creation, on every
 * resume, on pull-to-refresh and after logout. The userinfo field, set only by the handler or a
 * login result, decides whether the check-in row and most menu rows open their screens or the
 * login dialog.
 */
package com.miremex.ui.main_ui_fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.miremex.base.BaseAuthFragment;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.AppDataHelper;
import com.miremex.library.ConfigUtil;
import com.miremex.library.DebugUtil;
import com.miremex.library.NotificationUtil;
import com.miremex.library.UserDataUtil;
import com.miremex.library.model.CheckInModel;
import com.miremex.library.model.MessageModel;
import com.miremex.library.model.UserInfoModel;
import com.miremex.library.widget.AppMsg;
import com.miremex.library.widget.CircularImage;
import com.miremex.library.widget.MyProgressDialogA5Style;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.miremex.ui.MainActivity;
import com.miremex.ui.jd.user_center.UserCenterSharePopWindow;
import com.miremex.ui.jd.user_center_uis.MoreActivity;
import com.miremex.ui.jd.user_center_uis.PostInfoActivity;
import com.miremex.ui.jd.user_center_uis.UserCollectActivity;
import com.miremex.ui.jd.user_center_uis.UserReviewActivity;
import com.miremex.ui.jd.user_content.UserMessageActivity;
import com.miremex.ui.setting.SettingActivity;
import com.miremex.util.GlobalContext;
import com.miremex.util.UIHelper;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UserCenterFragment extends BaseAuthFragment implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener

{

	/**
	 * Text handed to the share popup, together with shareUrl and umImage, each time the popup is
	 * opened.
	 */
	private final String shareContent = "给喜欢网购的同学推荐下『优选家』这个App，第一时间更新国内外的优惠信息，购物达人的聚集地，品质生活的风向标。";
	private final String shareUrl = "http://m.shopapp.example/mobileapp/";
	/**
	 * Built in onCreateView from the launcher icon, so showShareView depends on the view having
	 * been created first.
	 */
	private UMImage umImage;
	/** 分享 */
	private UserCenterSharePopWindow popShare;
	/**
	 * Persisted login flags and credentials that refresh reads to choose a login path.
	 */
	private UserDataUtil userdata;
	private ConfigUtil config;
	/**
	 * Application object that keeps the last loaded user; both network-failure branches fall back
	 * to it.
	 */
	private GlobalContext appUtil;
	private AppDataHelper appDataHelper;
	private UMSocialService mController;

	/**
	 * Uses the user_head drawable while loading, for an empty uri and on failure, and caches
	 * images in memory and on disk.
	 */
	public DisplayImageOptions options;

	/**
	 * Created anew by each check-in; the handler dismisses it on every message it receives.
	 */
	private MyProgressDialogA5Style pgdialog;

	private MySwipeRefreshLayout swipeLayout;
	private ScrollView scrollview;
	private RelativeLayout checkin_layout;
	private ImageView ivUserHeader;
	private TextView rank_tv;
	private TextView scores_tv;
	private TextView gold_tv;
	private TextView nickname_tv;
	private TextView description_tv;
	private TextView checkin_tv;
	private Button checkin_bn;
	private RelativeLayout collect_layout;
	private RelativeLayout review_layout;
	private RelativeLayout message_layout;
	private RelativeLayout baoliao_layout;
	private RelativeLayout share_layout;
	private RelativeLayout feedback_layout;
	private RelativeLayout setting_layout;
	private RelativeLayout quan_layout;
	private RelativeLayout aboutus_layout;
	private TextView message_tv;
	private LinearLayout messagecount_layout;
	private ImageView notification_iv;
	private RelativeLayout logoutLayout;

	private LinearLayout llUserInfoBar;

	/**
	 * Null until a login reply or a login result arrives; the menu rows and the check-in row test
	 * it before acting.
	 */
	private UserInfoModel userinfo;

	/**
	 * Every message first dismisses the progress dialog and stops the spinner, whatever its code.
	 * The handler returns early once the fragment is detached, because the toasts and the login
	 * dialog need getActivity().
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissPGDialog();
			swipeLayout.setRefreshing(false);
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			// 实时查询用户信息 成功
			case 13:
				// A reply with an empty nickname counts as not logged in, so the login dialog
				// opens and the panel resets. Otherwise the panel is filled and an unread-count
				// query is sent, whose reply is handled as case 38.
				userinfo = (UserInfoModel) msg.obj;
				appUtil.setUserinfo(userinfo);

				if (TextUtils.isEmpty(userinfo.getNickname())) {
					openLoginDialogActivityForResult(getActivity());
					initBeforeLogin();
				} else {
					initAfterLogin(userinfo);
					appDataHelper.UserMessageCountQuery(userinfo.getUserID(),
							0, handler);
				}
				break;

			// 实时查询用户信息 失败
			case 14:
				initBeforeLogin();
				openLoginDialogActivityForResult(getActivity());
				swipeLayout.setRefreshing(false);
				break;

			// 实时查询用户信息 网络问题
			case 15:
				UIHelper.ToastMessage(getActivity().getApplicationContext(),
						"貌似网络不给力");
				// Cached data is shown only when a nickname is stored and appUtil still holds a
				// user; otherwise the logged-out view is shown.
				if (!TextUtils.isEmpty(userdata.getUserNickname())
						&& appUtil.getUserinfo() != null) {
					userinfo = appUtil.getUserinfo();
					initAfterLogin(userinfo);
				} else {
					initBeforeLogin();
				}
				swipeLayout.setRefreshing(false);
				break;

			// 用户签到 成功
			case 16:
				// Check-in success updates only the score, in red here where initAfterLogin uses
				// white, and the consecutive-day counter, which is also persisted to userdata.
				CheckInModel checkinmodel = (CheckInModel) msg.obj;

				String score = "积分：<font color=\"#e4393c\">"
						+ checkinmodel.getUserScore() + "</font>";
				scores_tv.setText(Html.fromHtml(score));
				userdata.setCheckInCount(checkinmodel.getCheckInCount());

				UIHelper.showColorToast(getActivity(), "签到成功！已连续签到"
						+ checkinmodel.getCheckInCount() + "天",
						AppMsg.STYLE_INFO);
				checkin_tv.setText("已签到");
				// The button shows the streak as plain text; a count of 5 becomes "5".
				checkin_bn.setText("" + checkinmodel.getCheckInCount());

				break;

			// 用户签到失败
			case 18:
				UIHelper.showToast(getActivity().getApplicationContext(),
						"貌似网络不给力");
				break;

			// 用户已经签到了
			case 19:
				UIHelper.showToast(getActivity().getApplicationContext(),
						"今天已签到");
				break;

			// 检查是否有新的消息 成功
			case 38:
				MessageModel mm = (MessageModel) msg.obj;
				// The badge appears when either count is positive and shows their sum, so 2 system
				// and 1 personal message show "3".
				if (mm.getSystemMessageCount() > 0
						|| mm.getMineMessageCount() > 0) {
					messagecount_layout.setVisibility(View.VISIBLE);
					message_tv.setText(""
							+ (mm.getSystemMessageCount() + mm
									.getMineMessageCount()));
				} else {
					messagecount_layout.setVisibility(View.GONE);
				}
				break;
			// oAuth登陆 成功
			case 76:
				// Same flow as case 13, except that it also reveals the logout row.
				userinfo = (UserInfoModel) msg.obj;
				appUtil.setUserinfo(userinfo);
				if (TextUtils.isEmpty(userinfo.getNickname())) {
					openLoginDialogActivityForResult(getActivity());
					initBeforeLogin();
				} else {
					initAfterLogin(userinfo);
					appDataHelper.UserMessageCountQuery(userinfo.getUserID(),
							0, handler);
				}
				if (logoutLayout != null) {
					logoutLayout.setVisibility(View.VISIBLE);
				}
				break;

			// oAuth登陆 网络问题
			case 77:
				UIHelper.ToastMessage(getActivity().getApplicationContext(),
						"貌似网络不给力");
				if (!TextUtils.isEmpty(userdata.getUserNickname())
						&& appUtil.getUserinfo() != null) {
					userinfo = appUtil.getUserinfo();
					initAfterLogin(userinfo);
				} else {
					initBeforeLogin();
				}
				break;

			}
		}
	};

	/**
	 * Builds a fresh popup on each call and passes it the shared social controller, so the popup
	 * uses the SSO setup from onCreateView. It is anchored to the bottom of the clicked view's
	 * window.
	 */
	public void showShareView(View v) {
		popShare = new UserCenterSharePopWindow(getActivity(), mController,
				shareUrl, shareContent, umImage);
		popShare.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onPause() {
		super.onPause();
		TCAgent.onPause(getActivity());
		MobclickAgent.onPause(getActivity());
	}

	/**
	 * Re-running refresh here reloads user info from the server whenever the user returns from any
	 * child screen or the login dialog.
	 */
	@Override
	public void onResume() {
		super.onResume();
		TCAgent.onResume(getActivity());
		MobclickAgent.onResume(getActivity());
		ImageLoader.getInstance().resume();
		refresh();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_user_center, null);

		// The helpers must be ready before the views are set up, because initNsView reads userdata
		// and refresh calls appDataHelper.
		appDataHelper = AppDataHelper.getAppDataHelper(getActivity()
				.getApplicationContext());
		userdata = appDataHelper.getUserDataUtil();
		LogUtils.d("isLogin==" + userdata.isLogin() + ","
				+ userdata.getUserName());
		config = appDataHelper.getConfigUtil();
		appUtil = (GlobalContext) getActivity().getApplication();
		umImage = new UMImage(getActivity().getApplicationContext(),
				R.drawable.ic_launcher);

		// Configured on each view creation: share toasts and location upload are turned off, and a
		// Tencent Weibo SSO handler is registered so onActivityResult can pass auth callbacks to
		// it.
		mController = UMServiceFactory.getUMSocialService(
				"com.umeng.share", RequestType.SOCIAL);
		// 关闭提示框
		mController.getConfig().closeToast();
		// 关闭地理位置上传选项
		mController.getConfig().setDefaultShareLocation(false);
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());

		options = new DisplayImageOptions.Builder()
				// 设置图片在下载期间显示的图片
				.showImageOnLoading(R.drawable.user_head)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageForEmptyUri(R.drawable.user_head)
				// 设置图片加载/解码过程中错误时候显示的图片
				.showImageOnFail(R.drawable.user_head).cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				// 设置图片以如何的编码方式显示
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

		// Views must be bound first, because initNsView, the version check, setListener and
		// refresh all use these fields.
		initViewID(view);

		initNsView(view);

		// 检查有没有新版是否需要提示
		if (NotificationUtil.hasNewVersion(getActivity()
				.getApplicationContext())) {
			notification_iv.setVisibility(View.VISIBLE);
		} else {
			notification_iv.setVisibility(View.GONE);
		}
		setListener();
		// initData itself ends in refresh, so this call sends a second login request, and onResume
		// sends another soon after.
		initData();
		refresh();

		return view;
	}

	// ns的state有login 和 not login两种可切换视图
	private void initNsView(View view) {

		// This uses only the stored login flag; initAfterLogin or initBeforeLogin corrects the bar
		// once the handler gets a reply.
		llUserInfoBar = (LinearLayout) view.findViewById(R.id.user_info_bar);
		if (userdata.isLogin()) {
			llUserInfoBar.setVisibility(View.VISIBLE);
		} else {
			llUserInfoBar.setVisibility(View.GONE);
		}

	}

	private void initViewID(View view) {
		swipeLayout = (MySwipeRefreshLayout) view
				.findViewById(R.id.swipe_layout_usercenter);
		// The four library colours cycle in the pull-to-refresh spinner.
		swipeLayout.setColorScheme(
				com.miremex.library.R.color.barcolor,
				com.miremex.library.R.color.yellowcolor,
				com.miremex.library.R.color.transorangecolor,
				com.miremex.library.R.color.orangecolor);

		scrollview = (ScrollView) view.findViewById(R.id.scrollview_usercenter);

		checkin_layout = (RelativeLayout) view
				.findViewById(R.id.checkin_layout_usercenter);
		// The view is a CircularImage but is kept in an ImageView field, since only ImageView
		// methods are used.
		ivUserHeader = (CircularImage) view
				.findViewById(R.id.iv_usercenter);
		rank_tv = (TextView) view.findViewById(R.id.rank_usercenter);
		scores_tv = (TextView) view.findViewById(R.id.scores_usercenter);
		gold_tv = (TextView) view.findViewById(R.id.gold_usercenter);
		nickname_tv = (TextView) view.findViewById(R.id.nickname_usercenter);
		description_tv = (TextView) view
				.findViewById(R.id.description_usercenter);
		checkin_tv = (TextView) view.findViewById(R.id.checkin_tv_usercenter);
		checkin_bn = (Button) view.findViewById(R.id.checkin_bn_usercenter);
		collect_layout = (RelativeLayout) view
				.findViewById(R.id.collect_layout_usercenter);
		review_layout = (RelativeLayout) view
				.findViewById(R.id.review_layout_usercenter);
		message_layout = (RelativeLayout) view
				.findViewById(R.id.message_layout_usercenter);
		baoliao_layout = (RelativeLayout) view
				.findViewById(R.id.baoliao_layout_usercenter);
		share_layout = (RelativeLayout) view
				.findViewById(R.id.share_layout_usercenter);
		feedback_layout = (RelativeLayout) view
				.findViewById(R.id.feedback_layout_usercenter);
		setting_layout = (RelativeLayout) view
				.findViewById(R.id.setting_layout_usercenter);
		aboutus_layout = (RelativeLayout) view
				.findViewById(R.id.aboutus_layout_usercenter);
		messagecount_layout = (LinearLayout) view
				.findViewById(R.id.messagecount_layout_red);
		message_tv = (TextView) view.findViewById(R.id.messagecount_tv_red);
		notification_iv = (ImageView) view
				.findViewById(R.id.notification_update_iv_usercenter);

		logoutLayout = (RelativeLayout) view.findViewById(R.id.logout_usercenter);

	}

	/**
	 * The menu rows share this fragment's onClick; the header and the check-in row get their own
	 * listeners.
	 */
	private void setListener() {
		logoutLayout.setOnClickListener(this);
		swipeLayout.setOnRefreshListener(this);
		collect_layout.setOnClickListener(this);
		review_layout.setOnClickListener(this);
		message_layout.setOnClickListener(this);
		baoliao_layout.setOnClickListener(this);
		share_layout.setOnClickListener(this);
		feedback_layout.setOnClickListener(this);
		setting_layout.setOnClickListener(this);
		aboutus_layout.setOnClickListener(this);


		ivUserHeader.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When logged in, a header click does nothing; only a logged-out click opens the
				// login dialog.
				if (userdata.isLogin()) {
					if (userinfo != null) {

					}
				} else {
					openLoginDialogActivityForResult(getActivity());
				}

			}
		});

		checkin_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Check-in needs both the stored login flag and a loaded userinfo. A stored login
				// whose user hasn't loaded yet ignores the click silently. Replies arrive as cases
				// 16, 18 or 19.
				if (userdata.isLogin()) {
					if (userinfo != null) {
						showPGDialog();
						appDataHelper.checkIn(userinfo.getUserID(),
								userinfo.getUserName(), handler);
					}
				} else {
					openLoginDialogActivityForResult(getActivity());
				}

			}
		});
	}
	@Override
	public void onClick(View v) {
		
		LogUtils.d("merge layout onClick");
		switch (v.getId()) {
		case R.id.logout_usercenter:
			// Logout clears the login state through a new UserDataUtil instance, hides its own
			// row, refreshes, then asks the tab adapter to reload this fragment. The cast requires
			// the host to be MainActivity.
			UserDataUtil userDataUtil = new UserDataUtil(getActivity());
			userDataUtil.setLoginState(false);
			userDataUtil.clearUserdate();
			logoutLayout.setVisibility(View.GONE);

			onRefresh();
			MainActivity main = (MainActivity)getActivity();
			main.getNeosFragmentTabAdapter().reloadUserCenterFragment(this);

			break;
		case R.id.setting_layout_usercenter:
			startActivity(new Intent(getActivity(), SettingActivity.class));
			break;

		case R.id.share_layout_usercenter:
			showShareView(v);
			break;

		case R.id.feedback_layout_usercenter:
			FeedbackAgent agent = new FeedbackAgent(getActivity());
			agent.startFeedbackActivity();
			break;

		case R.id.aboutus_layout_usercenter:
			startActivity(new Intent(getActivity(), MoreActivity.class));
			break;

		case R.id.collect_layout_usercenter:
			// The collect, post, review and message rows all need both the login flag and a loaded
			// userinfo; otherwise they open the login dialog.
			if (userdata.isLogin() && userinfo != null) {
				startActivity(new Intent(getActivity(),
						UserCollectActivity.class));
			} else {
				openLoginDialogActivityForResult(getActivity());
			}
			break;

		case R.id.baoliao_layout_usercenter:
			if (userdata.isLogin() && userinfo != null) {
				startActivity(new Intent(getActivity(), PostInfoActivity.class));
			} else {
				openLoginDialogActivityForResult(getActivity());
			}
			break;

		case R.id.review_layout_usercenter:
			if (userdata.isLogin() && userinfo != null) {
				startActivity(new Intent(getActivity(),
						UserReviewActivity.class));
			} else {
				openLoginDialogActivityForResult(getActivity());
			}
			break;

		case R.id.message_layout_usercenter:
			if (userdata.isLogin() && userinfo != null) {
				startActivity(new Intent(getActivity(),
						UserMessageActivity.class));
				// Opening messages hides the badge at once; it comes back only when a later count
				// query reports unread messages.
				messagecount_layout.setVisibility(View.GONE);
			} else {
				openLoginDialogActivityForResult(getActivity());
			}
			break;
		}
	}

	// 查询用户信息 然后 初始化界面
	private void initData() {
		onRefresh();
	}

	@Override
	public void onRefresh() {
		refresh();
	}

	/**
	 * QQ login is tried first, then Weibo, then username and password; with none of them the
	 * logged-out view is shown and no request is sent.
	 */
	private void refresh() {
		if (userdata.isQQLogin()) {
			loginByQQ();
		} else if (userdata.isWeiboLogin()) {
			loginBySina();
		} else if (userdata.isLogin()) {
			login();
		} else {
			initBeforeLogin();
		}
	}

	// 用户名密码登录
	private void login() {
		// Each login path turns the spinner on; the handler turns it off when any reply comes in.
		swipeLayout.setRefreshing(true);
		appDataHelper.login(userdata.getUserName(), userdata.getPassword(),
				handler);
	}

	public void loginByQQ() {
		swipeLayout.setRefreshing(true);
		// The stored QQ uid goes to AppDataHelper with a platform label, and the reply comes back
		// through handler.
		appDataHelper.OAuthLogin(userdata.getQQUid(), "QQ", "", handler);
	}

	public void loginBySina() {
		swipeLayout.setRefreshing(true);
		appDataHelper
				.OAuthLogin(userdata.getWeiboUid(), "SINAWEIBO", "", handler);
	}


	/**
	 * Fills the logged-in panel. The badge first uses the message counts cached in userdata,
	 * before the server count reply arrives as case 38.
	 */
	private void initAfterLogin(UserInfoModel userinfo) {
		logoutLayout.setVisibility(View.VISIBLE);
		llUserInfoBar.setVisibility(View.VISIBLE);

		MessageModel mm = userdata.getMessageCount();
		if (mm.getSystemMessageCount() > 0 || mm.getMineMessageCount() > 0) {
			messagecount_layout.setVisibility(View.VISIBLE);
			message_tv.setText(""
					+ (mm.getSystemMessageCount() + mm.getMineMessageCount()));
		} else {
			messagecount_layout.setVisibility(View.GONE);
		}
		rank_tv.setText("LV." + userinfo.getUserRank());

		// Score and gold go through Html.fromHtml so that only the number takes the font colour.
		String score = "积分：<font color=\"#FFFFFF\">" + userinfo.getUserScore()
				+ "</font>";
		scores_tv.setText(Html.fromHtml(score));

		String gold = "金币：<font color=\"#FFFFFF\">" + userinfo.getUserGold()
				+ "</font>";
		gold_tv.setText(Html.fromHtml(gold));

		nickname_tv.setText(userinfo.getNickname());
		nickname_tv.setVisibility(View.VISIBLE);

		// With no head image URL the default drawable is set directly; otherwise the shared
		// ImageLoader fetches it.
		if (TextUtils.isEmpty(userinfo.getHeadImage())) {
			ivUserHeader.setImageResource(R.drawable.user_head);
		} else {
			ImageLoader.getInstance().displayImage(userinfo.getHeadImage(),
					ivUserHeader);
		}

		checkin_bn.setText("" + userinfo.getCheckInCount());
		// The label depends only on whether the stored check-in date is today; the button always
		// shows the stored streak.
		if (isHadCheckInToday(userinfo.getCheckInDate())) {
			checkin_tv.setText("已签到");
		} else {
			checkin_tv.setText("签到");
		}
	}

	/**
	 * Resets the panel to its logged-out look. The nickname view stays visible to show the login
	 * prompt, and the streak counter shows "--".
	 */
	private void initBeforeLogin() {
		llUserInfoBar.setVisibility(View.GONE);
		logoutLayout.setVisibility(View.GONE);
		swipeLayout.setRefreshing(false);

		messagecount_layout.setVisibility(View.GONE);

		rank_tv.setText("");

		scores_tv.setText("");

		gold_tv.setText("");

		nickname_tv.setVisibility(View.VISIBLE);
		nickname_tv.setText("登陆积分送不停!");

		description_tv.setText("");
		description_tv.setVisibility(View.GONE);

		ivUserHeader.setImageResource(R.drawable.user_head);

		checkin_tv.setText("签到");
		checkin_bn.setText("--");

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only request code 20 is handled. A result of 1 means the user came back logged in: the
		// user is read from appUtil, the panel is filled, unread counts are queried and the login
		// flag is saved.
		switch (requestCode) {
		case 20:
			if (resultCode == 1) { // 登陆后返回
				UIHelper.showColorToast(getActivity(), "登陆成功",
						AppMsg.STYLE_INFO);
				userinfo = appUtil.getUserinfo();
				initAfterLogin(userinfo);
				appDataHelper.UserMessageCountQuery(userinfo.getUserID(), 0,
						handler);
				userdata.setLoginState(true);
			}
			// With any result code, an SSO handler registered for this request code also gets the
			// callback.
			UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
					requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, intent);
			}
			break;
		}

	}

	private void showPGDialog() {
		pgdialog = new MyProgressDialogA5Style(getActivity(), "签到中...");
		pgdialog.show();
	}

	private void dismissPGDialog() {
		if (pgdialog != null && pgdialog.isShowing()) {
			pgdialog.dismiss();
		}
	}

	/**
	 * Today is formatted as year/month/day without zero padding and compared with the text before
	 * the first space of date. A zero-padded month or day therefore never matches.
	 */
	public boolean isHadCheckInToday(String date) {
		Date now = new Date();
		SimpleDateFormat temp = new SimpleDateFormat("yyyy/M/d");
		String nowdate = temp.format(now);
		String checkindate = date.split(" ")[0];
		DebugUtil.i("now", nowdate);
		DebugUtil.i("checkindate", checkindate);

		return nowdate.equals(checkindate);
	}

	/**
	 * Removes the stored OAuth authorization for the given platform; both listener callbacks are
	 * empty, so the result is ignored.
	 */
	private void logoutdeleteOauth(SHARE_MEDIA sm) {
		mController.deleteOauth(getActivity().getApplicationContext(), sm,
				new SocializeListeners.SocializeClientListener() {
					@Override
					public void onStart() {

					}

					@Override
					public void onComplete(int status, SocializeEntity entity) {

					}

				});
	}

}
