/*
 * Shows a small menu popup over an article detail with share, settings and collect entries. The
 * four-argument constructor stores the article ID, the data helper and the user data taken from
 * it, then init inflates the view and colours the collect label from the stored collected state.
 * Share and settings hand off to the fragment and close the menu. Collect first requires login,
 * then swaps the label for a spinner and calls the data helper with the handler, whose messages
 * restore the label and record the new state.
 */
package com.miremex.jdtejia.view.pop_window;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.miremex.jdtejia.R;
import com.miremex.jdtejia.ui.info_detail.InfoDetailFragment;
import com.miremex.jdtejia.util.UIHelper;
import com.miremex.library.AppDataHelper;
import com.miremex.library.DensityUtil;
import com.miremex.library.UserDataUtil;
import com.miremex.library.widget.AppMsg;

public class InfoDetailPop extends PopupWindow implements View.OnClickListener {

	private Context mContext;
	private LayoutInflater inflater;
	private View popView;
	private LinearLayout setting_layout, collect_layout, progress_layout,
			share_layout;
	private TextView collect_tv;
	private View progressView;
	private InfoDetailFragment fragment;
	private int InfoId;
	private AppDataHelper appDataHelper;
	private UserDataUtil userdata;

	/**
	 * Whatever message arrives, the collect row is re-enabled and the spinner is swapped back for
	 * the label before the code is examined. 27 adds the ID to the user's collected set and shows
	 * the collected text in orange, 28 removes it and shows the cancelled text, and 29 shows a
	 * warning toast.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			collect_layout.setEnabled(true);
			collect_tv.setVisibility(View.VISIBLE);
			progress_layout.setVisibility(View.GONE);
			switch (msg.what) {
			case 27:
				userdata.addCollectInfoID(InfoId);
				collect_tv.setTextColor(mContext.getResources().getColor(
						R.color.orangecolor));
				collect_tv.setText("已收藏");
				break;
			case 28:
				userdata.removeCollectID(InfoId);
				collect_tv.setTextColor(mContext.getResources().getColor(
						R.color.transblack));
				collect_tv.setText("已取消收藏");
				break;
			case 29:
				UIHelper.showColorToast((Activity) mContext, "貌似网络不给力",
						AppMsg.STYLE_WARN, 80);
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Leaves userdata null, so init shows the label as not collected; only the four-argument
	 * constructor fully sets the fields the click actions read.
	 */
	public InfoDetailPop(Context mContext) {
		super();
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
		init();
	}

	public InfoDetailPop(Context mContext, InfoDetailFragment fragment,
			AppDataHelper appData, int infoId) {
		super(mContext);
		this.mContext = mContext;
		this.InfoId = infoId;
		this.appDataHelper = appData;
		this.inflater = (LayoutInflater) mContext
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		this.fragment = fragment;
		this.userdata = appDataHelper.getUserdataUtil();
		init();
	}

	public void init() {
		popView = inflater.inflate(R.layout.view_pop_infodetail, null);
		popView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(popView);
		setFocusable(true);// 设置这个属性才能获取焦点，显示软键盘，处理点击事件或者onKey
		setWidth(DensityUtil.dip2px(mContext, 135));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(0));
		setAnimationStyle(R.style.umeng_socialize_dialog_animations);
		popView.setFocusableInTouchMode(true);
		collect_layout = (LinearLayout) popView
				.findViewById(R.id.collect_layout_pop_infodetail);
		collect_tv = (TextView) popView
				.findViewById(R.id.collect_tv_pop_infodetail);

		// Without user data (the one-argument constructor), or when the ID is not collected yet,
		// the label keeps its layout text in the muted colour.
		if (userdata != null && userdata.hasCollectInfo(InfoId)) {
			collect_tv.setTextColor(mContext.getResources().getColor(
					R.color.orangecolor));
			collect_tv.setText("已收藏");
		} else {
			collect_tv.setTextColor(mContext.getResources().getColor(
					R.color.transblack));
		}
		collect_layout.setOnClickListener(this);

		share_layout = (LinearLayout) popView
				.findViewById(R.id.share_layout_pop_infodetail);
		share_layout.setOnClickListener(this);

		setting_layout = (LinearLayout) popView
				.findViewById(R.id.setting_layout_pop_infodetail);
		setting_layout.setOnClickListener(this);

		progress_layout = (LinearLayout) popView
				.findViewById(R.id.progress_layout_pop_infodetail);

		// 如果系统版本低于Build.VERSION_CODES.ICE_CREAM_SANDWICH，则影藏掉设置按钮
		if (Build.VERSION.SDK_INT < 14) {
			setting_layout.setVisibility(View.GONE);
			// 使用普通的ProgressBar
			progressView = inflater.inflate(R.layout.view_normalprogress, null);
		} else {
			// 使用ICS以及更高版的ProgressBar
			progressView = inflater.inflate(R.layout.view_circularprogressbar,
					null);
		}
		// Either spinner sits inside progress_layout, which docollect and the handler toggle
		// against the label.
		progress_layout.addView(progressView);

		popView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean back = false;
				// The menu key closes the open menu; other keys are not consumed.
				if ((keyCode == KeyEvent.KEYCODE_MENU) && isShowing()) {
					dismiss();
					return true;
				}
				return back;
			}

		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_layout_pop_infodetail:// 分享按钮被点击
			// The menu closes after the fragment call, unlike collect, which keeps the menu open
			// to show progress and the result.
			fragment.showShareView();
			dismiss();
			break;
		case R.id.setting_layout_pop_infodetail:// 设置按钮被点击
			fragment.showSettingView();
			dismiss();
			break;
		case R.id.collect_layout_pop_infodetail:// 收藏按钮被点击
			docollect();
			break;
		default:
			break;
		}
	}

	/**
	 * Disabling the row blocks repeat taps while a request is in flight, and only the handler
	 * turns it back on. When the user is logged out, nothing is sent and a login dialog opens
	 * instead.
	 */
	private void docollect() {
		// 在这里做收藏
		if (userdata.isLogin()) {
			collect_tv.setVisibility(View.GONE);
			progress_layout.setVisibility(View.VISIBLE);
			collect_layout.setEnabled(false);
			appDataHelper.setCollectInfo(InfoId, userdata.getUserID(), userdata
					.getUserName(), handler);
		} else {
			UIHelper.showLoginDialog((Activity) mContext);
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

}
