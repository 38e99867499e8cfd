/*
 * Lets the user choose between small and large images. On create it checks the radio button that
 * matches the stored big-image flag from ConfigUtil, and a RadioGroup listener then writes the
 * flag back on every change.
 */
package com.miremex.ui.setting;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.ConfigUtil;

public class ImageSettingActivity extends BackBnBaseActivity{
	
    private RadioButton smallimagebn,bigimagebn;
    private int smallimageID = R.id.tab_rb_smallimage,bigimageID = R.id.tab_rb_bigimage; 
    private RadioGroup radiogroup;
    private ConfigUtil config;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.main_imagesetting);
		config = new ConfigUtil(getApplicationContext());
		setTitle("显示设置");
		initViewID();
		// The listener is attached only after initViewID has checked the stored choice, so
		// restoring it does not write it back to config.
		setListener();
	}
	private void initViewID(){
		smallimagebn = (RadioButton)findViewById(smallimageID);
		bigimagebn = (RadioButton)findViewById(bigimageID);
		if(!config.getIsBigImage()){
			smallimagebn.setChecked(true);
		}else{
			bigimagebn.setChecked(true);
		}
		
		radiogroup = (RadioGroup)findViewById(R.id.tabs_rg_imagesetting);
	}
	private void setListener(){
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked id other than the small-image button counts as big, so picking the
				// big button stores true.
				if (checkedId == smallimageID) {
					config.setIsBigImage(false);
                } else {
                	config.setIsBigImage(true);
                }
			}
		});
	}

}
