/*
 * Settings screen for push notifications and image quality, where each push row's checkbox mirrors
 * a boolean in ConfigUtil. Tapping a row sets its checkbox to the opposite of the stored value.
 * The checkbox listener then saves that value and, for the push switch and quiet time, applies it
 * through JPushInterface. The quiet-time range and the image-quality label are redrawn on every
 * resume from stored values, and the time and image screens are opened from rows here.
 */
package com.miremex.jdgouwuzhushou.ui.setting;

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

import com.miremex.jdgouwuzhushou.R;
import com.miremex.jdgouwuzhushou.base.BackBnBaseActivity;
import com.miremex.jdgouwuzhushou.util.push.PushUtil;
import com.miremex.library.ConfigUtil;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

public class SettingActivity extends BackBnBaseActivity implements View.OnClickListener{
	
	private RelativeLayout pushswitch_layout,
							pushsound_layout,
							pushvibration_layout,
							pushsilentswitch_layout,
							pushsilenttime_layout,
							imagesetting_layout,
							pushtag_layout;
	private CheckBox pushswitch_cb,pushsound_cb,pushvibration_cb,pushsilenttime_cb;
	private TextView pushsilenttime_tv,imagesetting_tv;
	private ConfigUtil config;
	
	@Override
	protected void onPause() {
		
		super.onPause();
		
		TCAgent.onPause(this);
		MobclickAgent.onPause(this);
		
		// Called on each pause, after sound or vibration may have been toggled on this screen.
		PushUtil.setStyleBasic(this);
		
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		
		TCAgent.onResume(this);
		MobclickAgent.onResume(this);
		
		// Shows hours only, with minutes fixed at 00: a start of 22 and an end of 8 reads
		// 从22:00到8:00. It is rebuilt here, not just in initData, so it reflects the stored values
		// after returning from screens opened in onClick.
		String quiettime = "从"+config.getQuietTimeStart()+":00到"+config.getQuietTimeEnd()+":00";
		
		pushsilenttime_tv.setText(quiettime);
		
		if(config.getIsBigImage()){
			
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
		
		setTitle("设置");
		
		// initView attaches the checkbox listeners before initData sets the stored states. So any
		// state that differs from the layout's default fires its listener, which saves the same
		// value again and, for the push switch, runs the start or stop branch.
		initView();
		
		initData();
		
	}
	
	private void initData(){
		
		String quiettime = "从"+config.getQuietTimeStart()+":00到"+config.getQuietTimeEnd()+":00";
		
		pushsilenttime_tv.setText(quiettime);
		
		pushsilenttime_cb.setChecked(config.getQuietTimeState());
		pushsound_cb.setChecked(config.getSoundsState());
		pushswitch_cb.setChecked(config.getPushState());
		pushvibration_cb.setChecked(config.getVibrationState());
		
	}

	private void initView(){
		
		pushsilentswitch_layout = (RelativeLayout) findViewById(R.id.pushsilenttimeswitch_layout_setting);
		pushsilenttime_cb = (CheckBox) findViewById(R.id.pushsilenttimeswitch_cb_setting);
		pushsilenttime_layout = (RelativeLayout) findViewById(R.id.pushsilenttime_layout_setting);
		pushsilenttime_tv = (TextView) findViewById(R.id.pushsilenttime_tv_setting);
		pushsound_layout = (RelativeLayout) findViewById(R.id.pushsound_layout_setting);
		pushsound_cb = (CheckBox) findViewById(R.id.pushsound_cb_setting);
		pushswitch_layout = (RelativeLayout) findViewById(R.id.pushswitch_layout_setting);
		pushswitch_cb = (CheckBox) findViewById(R.id.pushswitch_cb_setting);
		pushvibration_layout = (RelativeLayout) findViewById(R.id.pushvibration_layout_setting);
		pushvibration_cb = (CheckBox) findViewById(R.id.pushvibration_cb_setting);
		imagesetting_layout = (RelativeLayout) findViewById(R.id.imagesetting_layout_setting);
		imagesetting_tv = (TextView) findViewById(R.id.imagesetting_tv_setting);
		
		pushsilentswitch_layout.setOnClickListener(this);
		pushsilenttime_layout.setOnClickListener(this);
		pushsound_layout.setOnClickListener(this);
		pushsilentswitch_layout.setOnClickListener(this);
		pushvibration_layout.setOnClickListener(this);
		pushswitch_layout.setOnClickListener(this);
		imagesetting_layout.setOnClickListener(this);
		
		pushsilenttime_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				
				config.setQuietTimeState(isChecked);				
				
				if(isChecked==true){
					
					// Minutes are passed as 0, so the silence window runs from the start hour on
					// the hour to the end hour on the hour; turning it off passes 0 for every hour
					// and minute.
					JPushInterface.setSilenceTime(
							getApplicationContext(), 
							config.getQuietTimeStart(), 
							0, 
							config.getQuietTimeEnd(), 
							0);
					
				}else{					
					
					JPushInterface.setSilenceTime(
							getApplicationContext(), 
							0, 
							0, 
							0, 
							0);		
					
				}					
				
			}
		});
		
		pushsound_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				
				config.setSoundsState(isChecked);	
				
			}
		});
		
		pushswitch_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				
				config.SetPushSwitchState(isChecked);
				
				if (isChecked == true) {
					
					// The start calls happen only when JPush reports push as stopped, and
					// PushUtil.setTag runs again after resuming; when turning off, stopPush is
					// skipped if push is already stopped.
					if (JPushInterface.isPushStopped(getApplicationContext())) {
						
						JPushInterface.init(getApplicationContext());	
						
						JPushInterface.resumePush(getApplicationContext());
						
						PushUtil.setTag(getApplicationContext());
						
					}
					
				} else {
					
					if (!JPushInterface.isPushStopped(getApplicationContext())) {
						
						JPushInterface.stopPush(getApplicationContext());
						
					}
					
				}
				
			}
		});
		
		pushvibration_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				
				config.SetVibrationState(isChecked);
				
			}
		});

	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
			case R.id.pushswitch_layout_setting:
				
				// Toggling from the stored value rather than the box works because setChecked
				// fires the listener only when the state changes, and that listener stores the new
				// value, so box and config stay equal.
				pushswitch_cb.setChecked((config.getPushState())?false:true);
				
				break;
				
			case R.id.pushsound_layout_setting:
				
				pushsound_cb.setChecked((config.getSoundsState())?false:true);
				
				break;
				
			case R.id.pushvibration_layout_setting:
				
				pushvibration_cb.setChecked((config.getVibrationState())?false:true);
				
				break;
				
			case R.id.pushsilenttimeswitch_layout_setting:
				
				pushsilenttime_cb.setChecked((config.getQuietTimeState())?false:true);
				
				break;
				
			case R.id.pushsilenttime_layout_setting:
				
				// These two rows open other screens instead of toggling; the labels they affect
				// are refreshed in onResume when this screen returns.
				startActivity(new Intent(this,TimeActivity.class));
				
				break;
				
			case R.id.imagesetting_layout_setting:
				
				startActivity(new Intent(this,ImageSettingActivity.class));
				
				break;
				
			default:
				break;
				
		}		
		
	}
	
	public void showItemDialog(){
		
	       AlertDialog.Builder builder = new AlertDialog.Builder(this);

	       builder.setItems(R.array.imagesetting_menu, new android.content.DialogInterface.OnClickListener() {
	    	   
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					// Item 0 picks big images and item 1 the standard ones, saving the choice and
					// updating the label at once; any other index changes nothing, and the dialog
					// is closed in every case.
					switch (which) {
					
						case 0:
						
							config.setIsBigImage(true);
							
							imagesetting_tv.setText("显示高清图片");
							
							break;
							
						case 1:
							
							config.setIsBigImage(false);
							
							imagesetting_tv.setText("显示标清图片(节省60%流量)");
							
							break;
							
						default:
							break;
							
					}
					
					dialog.cancel();
					
				}
	       });
	
	       builder.create().show();
	       
	}
	
}
