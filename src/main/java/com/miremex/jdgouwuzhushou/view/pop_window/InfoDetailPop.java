/*
 * Overflow menu for a detail screen, offering collect, share and text settings. init() builds the
 * menu and colours the collect label from the user's stored collection state for InfoId. A collect
 * tap sends InfoId, the user id and the user name to appDataHelper.setCollectInfo together with
 * handler, and swaps the label for a progress view. The handler's reply restores the row and
 * updates both the label and the stored state. Share and setting taps call back into the owning
 * fragment and close the menu.
 */
package com.miremex.jdgouwuzhushou.view.pop_window;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.jdgouwuzhushou.ui.info_detail.InfoDetailFragment;
import com.miremex.jdgouwuzhushou.util.UIHelper;
import com.miremex.library.AppDataHelper;
import com.miremex.library.DensityUtil;
import com.miremex.library.UserDataUtil;
import com.miremex.library.widget.AppMsg;

@SuppressLint("InflateParams")
public class InfoDetailPop extends PopupWindow implements View.OnClickListener {
	private InfoDetailFragment fragment;
	private Context mContext;
	private View popView;
	private LinearLayout collect_layout;
	private TextView collect_tv;
	private LinearLayout share_layout;
	private LinearLayout setting_layout;
	private LinearLayout progress_layout;
	private View progressView;
	private int InfoId;
	private AppDataHelper appDataHelper;
	private UserDataUtil userdata;
	private LayoutInflater inflater;
	public InfoDetailPop(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		appDataHelper = AppDataHelper.getAppDataHelper(mContext.getApplicationContext());
		userdata = appDataHelper.getUserdataUtil();
		init();

	}

	/**
	 * InfoId, appDataHelper and userdata are assigned before init(), because init() queries
	 * hasCollectInfo(InfoId) to choose the label's colour and text.
	 */
	@SuppressWarnings("deprecation")
	public InfoDetailPop(Context context, InfoDetailFragment fragment,
			AppDataHelper appDataHelper, int infoid) {
		super(context);
		mContext = context;
		InfoId = infoid;
		this.appDataHelper = appDataHelper;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.fragment = fragment;
		userdata = appDataHelper.getUserdataUtil();
		init();
	}

	@SuppressWarnings("deprecation")
	public void init() {
		popView = inflater.inflate(R.layout.view_pop_infodetail, null);
		popView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(popView);

		setFocusable(true);
		setWidth(DensityUtil.dip2px(mContext, 135));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 触屏退出
		ColorDrawable cd = new ColorDrawable(0x00000);
		setBackgroundDrawable(cd);
		setAnimationStyle(R.style.umeng_socialize_dialog_animations);

		popView.setFocusableInTouchMode(true);
		collect_layout = (LinearLayout) popView
				.findViewById(R.id.collect_layout_pop_infodetail);
		collect_tv = (TextView) popView
				.findViewById(R.id.collect_tv_pop_infodetail);
		// A collected item shows the label in orange with the collected text. Otherwise the
		// layout's own text is kept and drawn in the dark colour.
		if(userdata.hasCollectInfo(InfoId))
		{
			collect_tv.setTextColor(mContext.getResources().getColor(R.color.orangecolor));
			collect_tv.setText("已收藏");
		}else
		{
			collect_tv.setTextColor(mContext.getResources().getColor(R.color.transblack));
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
		// Below API level 14 the setting row is hidden and a plain progress layout is used instead
		// of the circular one. Either one is added once into progress_layout, which docollect()
		// and the handler show and hide.
		if (Build.VERSION.SDK_INT < 14) {
			setting_layout.setVisibility(View.GONE);
			progressView = inflater.inflate(R.layout.view_normalprogress, null);
		} else {
			progressView = inflater.inflate(R.layout.view_circularprogressbar,
					null);
		}
		progress_layout.addView(progressView);
		popView.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean flag = false;
				if (keyCode == KeyEvent.KEYCODE_MENU && isShowing()) {
					dismiss();// 这里写明模拟menu的PopupWindow退出就行
					flag = true;
				}
				return flag;
			}
		});
	}

	/**
	 * Share and setting delegate to the fragment before dismissing, so fragment must be non-null
	 * for those taps.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.collect_layout_pop_infodetail:
			docollect();
			break;
		case R.id.share_layout_pop_infodetail:
			fragment.showShareView();
			dismiss();
			break;
		case R.id.setting_layout_pop_infodetail:
			fragment.showSettingView();
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Without a login, only the login dialog appears and no request is made. With a login, the row
	 * stays disabled until handler answers, so repeated taps cannot start a second request while
	 * one is pending.
	 */
	private void docollect() {
		if (userdata.isLogin()) {
			collect_tv.setVisibility(View.GONE);
			progress_layout.setVisibility(View.VISIBLE);
			collect_layout.setEnabled(false);
			appDataHelper.setCollectInfo(InfoId, userdata.getUserID(),
					userdata.getUserName(), handler);
		} else {
			UIHelper.showLoginDialog((Activity) mContext);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * Built with the no-argument Handler constructor, it runs on the looper of the thread that
	 * created the popup. Every message first re-enables the row and hides the progress view, so an
	 * unknown code also restores it. Code 27 adds InfoId to the user's collection and shows the
	 * orange collected text. Code 28 removes it and shows the cancelled text in the dark colour.
	 * Code 29 shows a warning toast at the bottom.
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
						AppMsg.STYLE_WARN, Gravity.BOTTOM);
				break;
			default:
				break;

			}

		}

	};

}
