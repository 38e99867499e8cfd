/*
 * Push and display settings screen. onCreate finds the views, copies the stored push, sound,
 * vibration and quiet-time flags from PushUtil into checkboxes, shows the font size label from
 * ConfigUtil, and only then attaches listeners. A row tap flips its checkbox. onCheckedChanged is
 * the one place that saves the new flag and applies it to JPush. Other rows open the quiet-time
 * picker, the tag subscription screen, or a three-choice font dialog. onResume rebuilds the
 * quiet-time text so edits made in TimeActivity show on return.
 */
package com.miremex.ui.usercenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.AppManager;
import com.miremex.library.ConfigUtil;
import com.miremex.library.DebugUtil;
import com.miremex.ui.setting.TimeActivity;
import com.miremex.util.push.PushUtil;

public class PushConfigActivity extends BackBnBaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{

	/**
	 * The shared activity stack: this screen is added in onCreate and removed in onDestroy.
	 */
	private AppManager appmanager = AppManager.getAppManager();
	
	private final String TAG = "PushConfigActivity";

	private RelativeLayout timepiscker, pushwhat,
			pushswitch_layout, sounds_layout, vibration_layout,
			queittime_layout;
	private TextView fontsize_tv, quiettime_tv;
	private RelativeLayout fontsize_layout;

	private CheckBox pushswitch_box, sounds_box, vibration_box,
			quiettime_box;
	
	private ConfigUtil configUtil;
	
	private PushUtil pushUtil;
	
	@Override
	protected void onPause() {
		// The basic notification style is reapplied through PushUtil every time the screen loses
		// focus.
		setStyleBasic();
		DebugUtil.i(TAG, "onPause");
		super.onPause();
	}

	@Override
	protected void onResume() {
		DebugUtil.i(TAG, "onResume");
		// Only hours are stored, so minutes are always shown as :00. For example, start 22 and end
		// 8 gives 从22:00到8:00, which matches the zero-minute arguments given to setSilenceTime.
		String quiettime = "从" + pushUtil.getQuietStartTime()
				+ ":00到" + pushUtil.getQuietEndTime() + ":00";
		quiettime_tv.setText(quiettime);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		appmanager.finishActivity(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.main_pushconfig);
		appmanager.addActivity(this);
		
		pushUtil = new PushUtil(getApplicationContext());
		configUtil = new ConfigUtil(this);
		
		// init must run first, because initview, setvalue and setlistener all use the views it
		// finds.
		init();// 初始化导航控件
		initview();
		setvalue();
		// Listeners are attached after initview on purpose. If they came first, the setChecked
		// calls there would fire onCheckedChanged, rewrite the stored flags and call JPush on
		// every open.
		setlistener();
	}
	
	private void initview() {
		pushswitch_box.setChecked(pushUtil.getPushSwitchState());
		sounds_box.setChecked(pushUtil.getPushSoundState());
		vibration_box.setChecked(pushUtil.getPushVirbrationState());
		quiettime_box.setChecked(pushUtil.getPushQuietTimeSwitchState());
	}

	// 初始化导航控件
	private void init() {
		timepiscker = (RelativeLayout) findViewById(R.id.timepicker_pushconfig);
		pushwhat = (RelativeLayout) this.findViewById(R.id.pushwhat_layout);
		pushswitch_layout = (RelativeLayout) this
				.findViewById(R.id.pushswitch_layout);
		sounds_layout = (RelativeLayout) this.findViewById(R.id.sounds_layout);
		vibration_layout = (RelativeLayout) this
				.findViewById(R.id.vibration_layout);
		queittime_layout = (RelativeLayout) this
				.findViewById(R.id.quiettime_layout);
		fontsize_layout = (RelativeLayout) this
				.findViewById(R.id.fontsize_layout);

		fontsize_tv = (TextView) this.findViewById(R.id.fontsize_tv);

		pushswitch_box = (CheckBox) findViewById(R.id.pushswitch_box);
		sounds_box = (CheckBox) findViewById(R.id.sounds_box);
		vibration_box = (CheckBox) findViewById(R.id.vibration_box);
		quiettime_box = (CheckBox) findViewById(R.id.quiettime_box);

		quiettime_tv = (TextView) this.findViewById(R.id.quiettime_tv);

	}

	private void setvalue() {
		setTitle("设置");
		// Only 120, 100 and 80 have labels. Any other stored size leaves the label text from the
		// layout.
		if(configUtil.getTextSize()==120){
			fontsize_tv.setText("大");
		}else if(configUtil.getTextSize()==100){
			fontsize_tv.setText("中");
		}else if(configUtil.getTextSize()==80){
			fontsize_tv.setText("小 ");
		}
	}

	private void setlistener() {
		timepiscker.setOnClickListener(this);
		pushwhat.setOnClickListener(this);
		pushswitch_layout.setOnClickListener(this);
		sounds_layout.setOnClickListener(this);
		vibration_layout.setOnClickListener(this);
		queittime_layout.setOnClickListener(this);
		
		pushswitch_box.setOnCheckedChangeListener(this);
		sounds_box.setOnCheckedChangeListener(this);
		vibration_box.setOnCheckedChangeListener(this);
		quiettime_box.setOnCheckedChangeListener(this);
		
		fontsize_layout.setOnClickListener(this);
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The row only flips the box. Saving and the JPush call happen in onCheckedChanged, which
		// setChecked triggers.
		case R.id.pushswitch_layout: {
			if (pushswitch_box.isChecked()) {
				pushswitch_box.setChecked(false);
			} else {
				pushswitch_box.setChecked(true);
			}
			break;
		}
		case R.id.sounds_layout: {
			if (sounds_box.isChecked()) {
				sounds_box.setChecked(false);
			} else {
				sounds_box.setChecked(true);
			}
			break;
		}
		case R.id.vibration_layout: {
			if (vibration_box.isChecked()) {
				vibration_box.setChecked(false);
			} else {
				vibration_box.setChecked(true);
			}
			break;
		}
		case R.id.quiettime_layout: {
			if (quiettime_box.isChecked()) {
				quiettime_box.setChecked(false);
			} else {
				quiettime_box.setChecked(true);
			}
			break;
		}
		case R.id.timepicker_pushconfig: {
			startActivity(new Intent(this, TimeActivity.class));
		}break;
		case R.id.pushwhat_layout:{
			startActivity(new Intent(this,PushSubActivity.class));
		}break;
		case R.id.fontsize_layout:{
			showItemDialog();
		}break;
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		// The flag is saved first. JPush is touched only when its stopped state differs from the
		// request, and init runs before resumePush when turning on.
		case R.id.pushswitch_box: {
			pushUtil.setPushSwitchState(isChecked);
			if (isChecked) {
				if (JPushInterface.isPushStopped(getApplicationContext())) {
					JPushInterface.init(getApplicationContext());
					JPushInterface.resumePush(getApplicationContext());
				}
			} else {
				if (!JPushInterface.isPushStopped(getApplicationContext())) {
					JPushInterface.stopPush(getApplicationContext());
				}
			}
			break;
		}
		case R.id.sounds_box: {
			pushUtil.setPushSoundState(isChecked);
			break;
		}
		case R.id.vibration_box: {
			pushUtil.setPushVirbrationState(isChecked);
			break;
		}
		// When switched on, the stored start and end hours are applied with zero minutes. When
		// switched off, all four zeros are passed to setSilenceTime.
		case R.id.quiettime_box: {
			pushUtil.setPushQuietTimeSwitchState(isChecked);
			if (isChecked) {
				JPushInterface.setSilenceTime(
						getApplicationContext(),
						pushUtil.getQuietStartTime(), 0,
						pushUtil.getQuietEndTime(), 0);
			} else {
				JPushInterface.setSilenceTime(
						getApplicationContext(), 0, 0,
						0, 0);
			}
			break;
		}
		}
	}
	

	/**
	 * Choice index maps to size: 0 gives 120, 1 gives 100, and any other index gives 80. The label
	 * is updated at once, and cancel() closes the list.
	 */
	public void showItemDialog() {
		String[] items =  {"大","中","小"} ; // 这里是下拉框的数据
		AlertDialog.Builder builder = new AlertDialog.Builder(this); // 初始化dialog

		builder.setItems(items, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					configUtil.setTextSize(120);
					    fontsize_tv.setText("大");
				} else if (which == 1) {
					configUtil.setTextSize(100);
					    fontsize_tv.setText("中");
				} else {
					configUtil.setTextSize(80);
					    fontsize_tv.setText("小");
				}
				dialog.cancel();
			}
		});
		builder.create().show();
	}
	
	private void setStyleBasic(){
		pushUtil.setStyleBasic(this);
	}

}
