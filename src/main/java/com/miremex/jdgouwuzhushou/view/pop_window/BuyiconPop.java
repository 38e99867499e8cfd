/*
 * Shows the pop_buyicon layout as a narrow, focusable popup over an Activity. The constructor
 * builds the content once through init(). showAtLocation() and dismiss() work as a pair: the first
 * fades the host window to half opacity and the second returns it to full, so the host stays
 * dimmed only while the popup is shown.
 */
package com.miremex.jdgouwuzhushou.view.pop_window;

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
	private View popView;
	private LayoutInflater inflater;
	public BuyiconPop(Context context) {
		super(context);
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		init();

	}

	public void init() {
		// Inflating with a null parent drops the layout root's own params, so WRAP_CONTENT params
		// are set by hand before the view becomes the content.
		popView = inflater.inflate(R.layout.pop_buyicon, null);
		popView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(popView);

		setWidth(DensityUtil.dip2px(mContext, 150));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 触屏退出
		ColorDrawable cd = new ColorDrawable(0x00000);
		setBackgroundDrawable(cd);
		setFocusable(true);
		
		// The content view must be focusable in touch mode to receive key events. The listener
		// closes the popup on MENU while it shows and returns true to consume that key; any other
		// key gets false and passes on.
		popView.setFocusableInTouchMode(true);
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
	 * mContext must be an Activity here and in dismiss(), or the cast throws ClassCastException.
	 * The dim is applied only after super has shown the popup.
	 */
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		WindowManager.LayoutParams lp=((Activity) mContext).getWindow().getAttributes();
		lp.alpha = 0.5f;
		lp.dimAmount = 0.5f;
		((Activity) mContext).getWindow().setAttributes(lp);
	}

	public void dismiss() {
		super.dismiss();
		WindowManager.LayoutParams lp=((Activity) mContext).getWindow().getAttributes();
		  lp.alpha = 1.0f;
		  lp.dimAmount = 1.0f;
		((Activity) mContext).getWindow().setAttributes(lp);
	}
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			

		}

	};

}
