/*
 * Shows the pop_buyicon layout as a 150dp-wide, focusable popup with a transparent background, and
 * dims the host activity while it is visible. init builds the view from the constructor.
 * showAtLocation halves the activity window's alpha and dimAmount after showing, and dismiss sets
 * both back to 1, so the context passed in must be an Activity.
 */
package com.miremex.jdtejia.view.pop_window;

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

import com.miremex.jdtejia.R;
import com.miremex.library.DensityUtil;

public class BuyiconPop extends PopupWindow {

	private Context mContext;
	private LayoutInflater inflater;
	private View popView;

	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	public BuyiconPop(Context mContext) {
		super(mContext);
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
		init();
	}

	public void init() {
		popView = inflater.inflate(R.layout.pop_buyicon, null);
		popView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(popView);
		// Width is fixed in dp and converted to pixels for the screen density, while height
		// follows the content.
		setWidth(DensityUtil.dip2px(mContext, 150));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(0));
		setFocusable(true);// 设置这个属性才能获取焦点，显示软键盘，处理点击事件或者onKey
		popView.setFocusableInTouchMode(true);

		popView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean back = false;
				// Only the menu key, and only while the popup is shown, is consumed to close it;
				// every other key returns false and passes on.
				if ((keyCode == KeyEvent.KEYCODE_MENU) && isShowing()) {
					dismiss();
					return true;
				}
				return back;
			}

		});

	}

	public void showAtLocation(View parent, int gravity, int x, int y) {

		super.showAtLocation(parent, gravity, x, y);
		// This cast throws if the popup was built with a context that is not an Activity.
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
