/*
 * Full-width text-size panel for the detail screen. The seek bar starts at the progress passed in
 * by the caller and reports each finished drag to fragment.ChangeTextSize. The default button
 * resets both the fragment and the bar to 100, and confirm only closes the panel. MENU closes it,
 * as in the other popups.
 */
package com.miremex.jdgouwuzhushou.view.pop_window;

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

import com.miremex.jdgouwuzhushou.R;
import com.miremex.jdgouwuzhushou.ui.info_detail.InfoDetailFragment;
import com.miremex.jdgouwuzhushou.util.UIHelper;

public class SettingPop extends PopupWindow implements View.OnClickListener {
	private Context mContext;
	private View popView;
	private LayoutInflater inflater;
	private Button confirmbn;
	private Button defaultbn;
	private Handler handler;
	private SeekBar seekbar;
	private InfoDetailFragment fragment;
	private int progress;
	public SettingPop(Context context,InfoDetailFragment fragment,int progress) {
		super(context);
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		this.fragment=fragment;
		this.progress=progress;
		init();
	}

	@SuppressWarnings("deprecation")
	public void init() {
		popView = inflater.inflate(R.layout.pop_setting, null);
		popView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(popView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 触屏退出
		ColorDrawable cd = new ColorDrawable(0x00000);
		setBackgroundDrawable(cd);
		setFocusable(true);
		setAnimationStyle(R.style.umeng_socialize_dialog_animations);
		
		seekbar=(SeekBar) popView.findViewById(R.id.textsize_seekbar_popsetting);
		seekbar.setProgress(progress);
		confirmbn=(Button) popView.findViewById(R.id.confirm_popsetting);
		defaultbn=(Button) popView.findViewById(R.id.default_popsetting);
		confirmbn.setOnClickListener(this);
		defaultbn.setOnClickListener(this);
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			// Only the end of a drag is acted on, so the text size changes once per gesture. The
			// toast shows progress divided by 100; for example, progress 150 gives "1.5倍" and 80
			// gives "0.8倍".
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				float ratio=(float)seekBar.getProgress()/100;
				UIHelper.showToast(mContext, ratio+"倍");
				int progress=seekBar.getProgress();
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.default_popsetting:
			// The fragment is called directly because setProgress() does not fire
			// onStopTrackingTouch, so moving the bar alone would leave the text size unchanged.
			fragment.ChangeTextSize(100);
			seekbar.setProgress(100);
			break;
		
		case R.id.confirm_popsetting:
			dismiss();
			break;
		default:
			break;
		}
	}

}
