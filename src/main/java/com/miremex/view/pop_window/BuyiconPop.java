/*
 * Builds a fixed-width popup from the pop_buyicon layout and links it to the look of the host
 * window. Showing it at a location sets the activity window's alpha and dim amount to 0.5, and
 * dismissing it sets both back to 1. The constructor inflates and configures everything through
 * init. The context passed in must be an Activity, because both overrides cast it to one. The menu
 * key closes the popup while it is showing.
 */
package com.miremex.view.pop_window;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.DensityUtil;

public class BuyiconPop extends PopupWindow {

	private Context mContext;
	private LayoutInflater inflater;
	private View popView;

	public BuyiconPop(Context mContext) {
		super(mContext);
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        init();
	}
	public void init(){
		
		popView = inflater.inflate(R.layout.pop_buyicon, null);
		popView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(popView);
		
		setWidth(DensityUtil.dip2px(mContext, 150));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A transparent but non-null background, together with focusability, lets the popup
		// receive the back key and touches outside it.
		setBackgroundDrawable(new ColorDrawable(0));
		setFocusable(true);
		popView.setFocusableInTouchMode(true);

		// Returning true only when the popup was showing consumes that menu press; every other key
		// falls through unhandled.
		popView.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_MENU) {// 监听菜单键
					if (BuyiconPop.this.isShowing()) {// 如果菜单已经显示
						BuyiconPop.this.dismiss();// 就让菜单隐藏
						return true;
					}
				}
				return false;
			}

		});
	}
	
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}

	};
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
				.getAttributes();
		lp.alpha = 0.5f;
		lp.dimAmount = 0.5f;
		((Activity) mContext).getWindow().setAttributes(lp);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
				.getAttributes();
		lp.alpha = 1f;
		lp.dimAmount = 1f;
		((Activity) mContext).getWindow().setAttributes(lp);
	}

}
