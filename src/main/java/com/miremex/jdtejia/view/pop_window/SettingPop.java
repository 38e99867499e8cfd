/*
 * Shows a full-width text-size popup over an article detail, starting its seek bar at the progress
 * the caller passes in. Releasing the bar applies the new size through the fragment and toasts it
 * as a multiplier. The default button resets both the fragment and the bar to 100. Confirm and the
 * menu key only close the popup, since sizes are already applied by then.
 */
package com.miremex.jdtejia.view.pop_window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.miremex.jdtejia.R;
import com.miremex.jdtejia.ui.info_detail.InfoDetailFragment;
import com.miremex.jdtejia.util.UIHelper;

public class SettingPop extends PopupWindow implements View.OnClickListener {

	private Context mContext;
	private LayoutInflater inflater;
	private View popView;
	private Button confirmbn, defaultbn;
	private SeekBar seekbar;
	private InfoDetailFragment fragment;
	/**
	 * This is the starting seek bar position; it is not updated as the user moves the bar.
	 */
	private int progress;
	private Handler handler;

	public SettingPop(Context Context, InfoDetailFragment fragment, int progress) {
		super(Context);
		this.mContext = Context;
		this.inflater = LayoutInflater.from(mContext);
		this.fragment = fragment;
		this.progress = progress;
		init();
	}

	public void init() {
		popView = inflater.inflate(R.layout.pop_setting, null);
		popView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(popView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(0));
		setFocusable(true);// 设置这个属性才能获取焦点，显示软键盘，处理点击事件或者onKey
		setAnimationStyle(R.style.umeng_socialize_dialog_animations);

		seekbar = (SeekBar) popView
				.findViewById(R.id.textsize_seekbar_popsetting);
		seekbar.setProgress(progress);
		confirmbn = (Button) popView.findViewById(R.id.confirm_popsetting);
		defaultbn = (Button) popView.findViewById(R.id.default_popsetting);

		confirmbn.setOnClickListener(this);
		defaultbn.setOnClickListener(this);

		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

				// Progress is read as a percentage, so 150 toasts "1.5倍" and passes 150 to the
				// fragment. This work happens only when the finger lifts, not on each step.
				float seekvalue = (float) (seekBar.getProgress()) / 100;
				UIHelper.showToast(mContext, seekvalue + "倍");
				int progress = seekBar.getProgress();
				fragment.ChangeTextSize(progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

			}
		});

		popView.setFocusableInTouchMode(true);

		popView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean back = false;
				// The menu key closes the shown popup; other keys pass on.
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
		case R.id.confirm_popsetting:
			dismiss();
			break;
		// setProgress fires only onProgressChanged, which is empty, so the reset gives no toast
		// and no second size change.
		case R.id.default_popsetting:
			fragment.ChangeTextSize(100);
			seekbar.setProgress(100);
			break;
		default:
			break;
		}
	}

}
