/*
 * Lets the user choose between a small-image and a big-image display mode with two radio buttons,
 * and keeps the choice as a boolean in ConfigUtil. onCreate creates the config first. initViewID
 * then checks the button that matches the stored value, and only after that does setListener
 * attach the change listener, so the initial check never writes back. Every later check change
 * stores the newly chosen mode.
 */
package com.miremex.jdgouwuzhushou.ui.setting;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.jdgouwuzhushou.base.BackBnBaseActivity;
import com.miremex.library.ConfigUtil;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

public class ImageSettingActivity extends BackBnBaseActivity {
	
	private RadioButton smallimagebn,bigimagebn;
	private RadioGroup radiogroup;
	private int smallimageID = R.id.tab_rb_smallimage;
	private int bigimageID = R.id.tab_rb_bigimage;
	private ConfigUtil config;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addContentLayout(R.layout.main_imagesetting);
		
		config = new ConfigUtil(getApplicationContext());
		
		setTitle("显示设置");
		
		initViewID();
		
		setListener();
		
	}
	
	private void initViewID(){
		
		smallimagebn = (RadioButton) findViewById(smallimageID);
		bigimagebn = (RadioButton) findViewById(bigimageID);
		
		if(config.getIsBigImage()==false){
			
			smallimagebn.setChecked(true);
		
		}else{
			
			bigimagebn.setChecked(true);
			
		}
		
		radiogroup = (RadioGroup) findViewById(R.id.tabs_rg_imagesetting);
		
	}	
	
	private void setListener(){
		
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				// Any id other than the small button, including the big button, is treated as
				// choosing big images.
				if(checkedId==smallimageID){
					
					config.setIsBigImage(false);
					
				}else{
					
					config.setIsBigImage(true);
					
				}
				
			}
		});
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Sessions for both analytics SDKs are opened here and closed again in onPause.
		TCAgent.onResume(this);
		MobclickAgent.onResume(this);
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		TCAgent.onPause(this);
		MobclickAgent.onPause(this);
		
	}
}
