/*
 * Shows a full-width panel acting on an InfoDetailFragment, with a seek bar for text size, a
 * confirm button and a default button. The seek bar starts at the progress value passed in. Each
 * change is applied to the fragment through ChangeTextSize when the user lifts the finger, so
 * confirm only has to close the panel. The menu key also closes it.
 */
package com.miremex.view.pop_window;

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
import com.miremex.ui.info_detail.InfoDetailFragment;
import com.miremex.util.UIHelper;

public class SettingPop extends PopupWindow implements View.OnClickListener{

	private Context mContext;
	private LayoutInflater inflater;
	private View popView;
	private SeekBar seekbar;
	private Button confirmbn;
	private Button defaultbn;
	private InfoDetailFragment fragment;
	private Handler handler;
	private int progress;

	public SettingPop(Context mContext,InfoDetailFragment fragment,int progress) {
		super(mContext);
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.fragment = fragment;
        this.progress = progress;
        init();
	}
	public void init(){
		
		popView = inflater.inflate(R.layout.pop_setting, null);
		popView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(popView);

		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(0));
		setFocusable(true);
	    setAnimationStyle(R.style.umeng_socialize_dialog_animations);
		
	    seekbar = (SeekBar) popView.findViewById(R.id.textsize_seekbar_popsetting);
	    seekbar.setProgress(progress);
	    confirmbn = (Button) popView.findViewById(R.id.confirm_popsetting);
	    defaultbn = (Button) popView.findViewById(R.id.default_popsetting);
	    confirmbn.setOnClickListener(this);
	    defaultbn.setOnClickListener(this);
	    seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Progress is read as a percentage of normal size; for example, 150 gives a toast
				// of 1.5倍 and a call to ChangeTextSize(150).
				float ratio = seekBar.getProgress() / 100.0F;
				UIHelper.showToast(mContext, ratio+"倍");
				int progress = seekBar.getProgress();
				fragment.ChangeTextSize(progress);
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			// Nothing happens while the user drags, so the text size changes once per drag rather
			// than at every step.
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				
			}
		});
		
		popView.setFocusableInTouchMode(true);

		popView.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_MENU) {// 监听菜单键
					if (SettingPop.this.isShowing()) {// 如果菜单已经显示
						SettingPop.this.dismiss();// 就让菜单隐藏
						return true;
					}
				}
				return false;
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_popsetting:
			this.dismiss();
			break;
		// Default means 100, the 1.0 ratio. The fragment is updated directly and the seek bar is
		// moved to match, because setProgress does not call onStopTrackingTouch.
		case R.id.default_popsetting:
			fragment.ChangeTextSize(100);
			seekbar.setProgress(100);
			break;

		default:
			break;
		}
	}
	
}
