/*
 * Shows a small menu popup for one deal, with collect, share and settings entries. The collect
 * entry starts a request through AppDataHelper.setCollectInfo and hands it this popup's handler.
 * That handler restores the entry, then updates both the star record in UserDataUtil and the
 * label. Share and settings are forwarded to the InfoDetailFragment, after which the popup closes.
 * The deal id and fragment come from the four-argument constructor before init runs, because init
 * reads the star state for that id.
 */
package com.miremex.view.pop_window;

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

import com.miremex.library.AppDataHelper;
import com.miremex.library.DensityUtil;
import com.miremex.library.R;
import com.miremex.library.UserDataUtil;
import com.miremex.library.widget.AppMsg;
import com.miremex.ui.info_detail.InfoDetailFragment;
import com.miremex.util.UIHelper;

public class InfoDetailPop extends PopupWindow implements View.OnClickListener{

	private Context mContext;
	private LayoutInflater inflater;
	private View popView;
	private LinearLayout collect_layout,share_layout,setting_layout;
	private LinearLayout progress_layout;
	private View progressView;
	private int InfoId;
	private AppDataHelper appDataHelper;
	private InfoDetailFragment fragment;
	private TextView collect_tv;
	private UserDataUtil userdata;

	/**
	 * This constructor takes appDataHelper and userdata from the app; fragment and the deal's id
	 * come only with the four-argument constructor.
	 */
	public InfoDetailPop(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.appDataHelper = AppDataHelper.getAppDataHelper(mContext.getApplicationContext());
        userdata = appDataHelper.getUserDataUtil();
        init();
	}
	public InfoDetailPop(Context mContext,InfoDetailFragment fragment,AppDataHelper appDataHelper,int infoid) {
		super(mContext);
        this.mContext = mContext;
        this.InfoId = infoid;
        this.appDataHelper = appDataHelper;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.fragment = fragment;
        userdata =appDataHelper.getUserDataUtil();
        init();
	}
	public void init(){
		
		popView = inflater.inflate(com.miremex.jdgouwuzhushou.R.layout.view_pop_infodetail, null);
		popView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(popView);
		setFocusable(true);

		setWidth(DensityUtil.dip2px(mContext, 135));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(0));
	    setAnimationStyle(com.miremex.jdgouwuzhushou.R.style.umeng_socialize_dialog_animations);
		popView.setFocusableInTouchMode(true);
		
		collect_layout = (LinearLayout) popView.findViewById(com.miremex.jdgouwuzhushou.R.id.collect_layout_pop_infodetail);
		collect_tv = (TextView) popView.findViewById(com.miremex.jdgouwuzhushou.R.id.collect_tv_pop_infodetail);
		// The label shows the star state as it is stored when init runs; after that, only the
		// handler below updates it.
		if (userdata.isInfoStarred(InfoId)) {
			collect_tv.setTextColor(mContext.getResources().getColor(R.color.orangecolor));
			collect_tv.setText("已收藏");
		}else{
			collect_tv.setTextColor(mContext.getResources().getColor(com.miremex.jdgouwuzhushou.R.color.transblack));
		}
		collect_layout.setOnClickListener(this);
		share_layout = (LinearLayout) popView.findViewById(com.miremex.jdgouwuzhushou.R.id.share_layout_pop_infodetail);
		share_layout.setOnClickListener(this);
		setting_layout = (LinearLayout) popView.findViewById(com.miremex.jdgouwuzhushou.R.id.setting_layout_pop_infodetail);
		setting_layout.setOnClickListener(this);
		progress_layout = (LinearLayout) popView.findViewById(com.miremex.jdgouwuzhushou.R.id.progress_layout_pop_infodetail);
		// Below API 14 the settings entry is hidden and a plain progress layout is used instead of
		// the circular one. In both cases the spinner sits inside progress_layout, which docollect
		// and the handler show and hide.
		if (android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			setting_layout.setVisibility(View.GONE);
			progressView = inflater.inflate(com.miremex.jdgouwuzhushou.R.layout.view_normalprogress, null);
		}else{
			progressView = inflater.inflate(com.miremex.jdgouwuzhushou.R.layout.view_circularprogressbar, null);
		}
		progress_layout.addView(progressView);
		popView.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_MENU) {// 监听菜单键
					if (InfoDetailPop.this.isShowing()) {// 如果菜单已经显示
						InfoDetailPop.this.dismiss();// 就让菜单隐藏
						return true;
					}
				}
				return false;
			}

		});
	}
	
	/**
	 * Declared as a field initializer, so it exists before init and docollect run. Every message,
	 * even one with an unknown what, first re-enables the collect entry and swaps the spinner back
	 * for the label, so the entry is not left disabled after any reply.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			collect_layout.setEnabled(true);
			collect_tv.setVisibility(View.VISIBLE);
			progress_layout.setVisibility(View.GONE);
			switch (msg.what) {
			case 27:// 收藏成功
				// The local star record changes only after a success message, which keeps
				// isInfoStarred in step with the reported result.
				userdata.addStarCollectByInfoID(InfoId);
				collect_tv.setTextColor(mContext.getResources().getColor(R.color.orangecolor));
				collect_tv.setText("已收藏");
				break;
			case 28:// 取消收藏成功
				userdata.removeStarCollectionByInfoID(InfoId);
				collect_tv.setTextColor(mContext.getResources().getColor(com.miremex.jdgouwuzhushou.R.color.transblack));
				collect_tv.setText("已取消收藏");
				break;
			case 29:// 网络异常
				// Casts mContext to Activity, so this popup must be built with an Activity
				// context.
				UIHelper.showColorToast((Activity)mContext, "貌似网络不给力", AppMsg.STYLE_WARN, 80);
				break;

			default:
				break;
			}
		}

	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.miremex.jdgouwuzhushou.R.id.collect_layout_pop_infodetail:
			docollect();
			break;
		case com.miremex.jdgouwuzhushou.R.id.share_layout_pop_infodetail:
			// The fragment shows its own view first and then the popup closes; the settings case
			// below follows the same order.
			fragment.showShareView();
			dismiss();
			break;
		case com.miremex.jdgouwuzhushou.R.id.setting_layout_pop_infodetail:
			fragment.showSettingView();
			dismiss();
			break;

		default:
			break;
		}
	}
	/**
	 * For a logged-in user, the label gives way to the spinner and the entry is disabled until the
	 * handler answers, so repeated taps cannot start a second request. A user who is not logged in
	 * gets the login dialog instead, and no request is sent.
	 */
	private void docollect(){
		if (userdata.isLogin()) {
			collect_tv.setVisibility(View.GONE);
			progress_layout.setVisibility(View.VISIBLE);
			collect_layout.setEnabled(false);
			appDataHelper.setCollectInfo(InfoId, userdata.getUserID(), userdata.getUserName(), handler);
		}else{
			UIHelper.showLoginDialog((Activity)mContext);
		}
		
	}
	@Override
	public void dismiss() {
		super.dismiss();
	}
	
}
