/*
 * Settings screen for push notifications and image quality. Clicking a row's layout flips its
 * check box by reading the stored ConfigUtil value. Each box listener stores the new state, and
 * the quiet-time and push-switch listeners also apply it through JPushInterface. initData sets the
 * boxes after initView has attached the listeners. setChecked fires a listener only when the state
 * changes, so any stored value that differs from a box's layout state runs that listener on
 * startup. onResume refreshes the quiet-time and image labels when returning from TimeActivity or
 * ImageSettingActivity.
 */
package com.miremex.ui.setting;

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
import com.miremex.library.ConfigUtil;
import com.miremex.util.push.PushUtil;

public class SettingActivity extends BackBnBaseActivity implements
		View.OnClickListener {
	private ConfigUtil config;
	private PushUtil pushUtil;
	private RelativeLayout pushswitch_layout,// 消息提醒开关选择。
			pushsound_layout, // 提示音选项
			pushsilentswitch_layout,// 消息静默期开关
			pushsilenttime_layout,// 消息静默期block
			pushvibration_layout,imagesetting_layout;// 震动
	private CheckBox pushswitch_cb,pushsound_cb,pushsilenttime_cb,pushvibration_cb;
	private TextView pushsilenttime_tv,imagesetting_tv;

	@Override
	protected void onPause() {
		super.onPause();
		// Applies pushUtil's basic notification style each time the screen is left, after sound or
		// vibration may have been changed.
		pushUtil.setStyleBasic(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Hours are shown with ":00" because only whole hours are kept. A start of 22 and an end
		// of 8 reads "从22:00到8:00".
		String quiettime = "从"+config.getQuietTimeStart()+":00"+"到"+config.getQuietTimeEnd()+":00";
		pushsilenttime_tv.setText(quiettime);
		// The label follows the flag that ImageSettingActivity writes.
		if(config.getIsBigImage() == true){
			imagesetting_tv.setText("显示高清图片");
		}else{
			imagesetting_tv.setText("显示标清图片(节省60%流量)");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.main_setting);
		config = new ConfigUtil(getApplicationContext());
		pushUtil = new PushUtil(getApplicationContext());
		setTitle("设置");
		initView();
		initData();
	}

	private void initData() {
		String quiettime = "从"+config.getQuietTimeStart()+":00"+"到"+config.getQuietTimeEnd()+":00";
		pushsilenttime_tv.setText(quiettime);
		pushsilenttime_cb.setChecked(config.getQuietTimeState());
		pushsound_cb.setChecked(config.getSoundsState());
		pushswitch_cb.setChecked(config.getPushState());
		pushvibration_cb.setChecked(config.getVibrationState());
	}

	private void initView() {
		pushsilentswitch_layout = (RelativeLayout)findViewById(R.id.pushsilenttimeswitch_layout_setting);
		pushsilenttime_cb = (CheckBox)findViewById(R.id.pushsilenttimeswitch_cb_setting);
		pushsilenttime_layout = (RelativeLayout)findViewById(R.id.pushsilenttime_layout_setting);
		pushsilenttime_tv = (TextView)findViewById(R.id.pushsilenttime_tv_setting);
		pushsound_layout = (RelativeLayout)findViewById(R.id.pushsound_layout_setting);
		pushsound_cb = (CheckBox)findViewById(R.id.pushsound_cb_setting);
		pushswitch_layout = (RelativeLayout)findViewById(R.id.pushswitch_layout_setting);
		pushswitch_cb = (CheckBox)findViewById(R.id.pushswitch_cb_setting);
		pushvibration_layout = (RelativeLayout)findViewById(R.id.pushvibration_layout_setting);
		pushvibration_cb = (CheckBox)findViewById(R.id.pushvibration_cb_setting);
		imagesetting_layout = (RelativeLayout)findViewById(R.id.imagesetting_layout_setting);
		imagesetting_tv = (TextView)findViewById(R.id.imagesetting_tv_setting);
		
		pushsilentswitch_layout.setOnClickListener(this);
		pushsilenttime_layout.setOnClickListener(this);
		pushsound_layout.setOnClickListener(this);
		pushsilentswitch_layout.setOnClickListener(this);
		pushvibration_layout.setOnClickListener(this);
		pushswitch_layout.setOnClickListener(this);
		imagesetting_layout.setOnClickListener(this);
		
		pushsilenttime_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The state is stored first, then silence time is set from the stored hours with
				// minute 0. Turning it off passes all zeros.
				config.setQuietTimeState(isChecked);
				if (isChecked) {
					JPushInterface.setSilenceTime(getApplicationContext(),
							config.getQuietTimeStart(), 0,
							config.getQuietTimeEnd(), 0);
				} else {
					JPushInterface.setSilenceTime(getApplicationContext(), 0, 0,
							0, 0);
				}
			}
		});
		pushsound_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				config.setSoundsState(isChecked);
			}
		});
		pushswitch_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Push is restarted only when JPush reports it stopped. The restart re-sends the
				// tag set from pushUtil. Push is stopped only when it is running, so repeated
				// toggles don't repeat either call.
				config.SetPushSwitchState(isChecked);
				if (isChecked) {
					if (JPushInterface
							.isPushStopped(getApplicationContext())) {
						JPushInterface.init(getApplicationContext());
						JPushInterface.resumePush(getApplicationContext());
						pushUtil.setTag(getApplicationContext(),pushUtil.getPushTagSet());
					}
				} else {
					if (!JPushInterface
							.isPushStopped(getApplicationContext())) {
						JPushInterface.stopPush(getApplicationContext());
					}
				}
			}
		});
		
		pushvibration_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				config.SetVibrationState(isChecked);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pushswitch_layout_setting:
			// The new box state is the opposite of the stored value, not of the box itself. The
			// box listener then stores it, which keeps config and box in step.
			pushswitch_cb.setChecked(config.getPushState() ? false : true);
			break;
		case R.id.pushsound_layout_setting:
			pushsound_cb.setChecked(config.getSoundsState() ? false : true);
			break;
		case R.id.pushvibration_layout_setting:
			pushvibration_cb.setChecked(config.getVibrationState() ? false : true);
			break;
		case R.id.pushsilenttimeswitch_layout_setting:
			pushsilenttime_cb.setChecked(config.getQuietTimeState() ? false : true);
			break;
		case R.id.pushsilenttime_layout_setting:
			// Quiet hours are edited in TimeActivity, and onResume shows the result.
			startActivity(new Intent(this,TimeActivity.class));
			break;
		case R.id.imagesetting_layout_setting:
			startActivity(new Intent(this,ImageSettingActivity.class));
			break;
		}
	}
	
	/**
	 * Offers the imagesetting_menu entries. Index 0 stores high-definition and index 1 stores
	 * standard, and both set the same label texts onResume uses.
	 */
	public void showItemDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		//	指定下拉列表的显示数据 
		//	设置一个下拉的列表选择项 
		builder.setItems(R.array.imagesetting_menu, new DialogInterface.OnClickListener() { 
			public void onClick(DialogInterface dialog, int which) { 
				//which From 0 到 n-1
				switch (which) {
				case 0:
					config.setIsBigImage(true);
					imagesetting_tv.setText("显示高清图片");
					break;
				case 1:
					config.setIsBigImage(false);
					imagesetting_tv.setText("显示标清图片(节省60%流量)");
					break;
				}
				dialog.cancel();
			} 
		}); 
		builder.create().show();
	}
}
