/*
 * Shows a dialog-style update prompt whose message and download address come from the launching
 * intent's extras "UpdateInfo" and "DownloadUrl". The confirm button logs an analytics event
 * tagged with the installed version name, opens the download address through a VIEW intent and
 * closes the prompt; the cancel button only closes it.
 */
package com.miremex.ui.jd.user_center_uis;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.miremex.base.BaseDialogActivity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.ConfigUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ShowUpdateActivity extends BaseDialogActivity {

	private String UpdateInfo;
	private String DownloadUrl;

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		setContentLayout(R.layout.activity_updatadialog);
		// Only the constructor's side effect is used here; the instance is not kept.
		new ConfigUtil(getApplicationContext());
			
		
			
			Intent i=this.getIntent();
			Bundle b=i.getExtras();
			b.getString("Version");

			// Both extras are read once here; the URL is not parsed until the confirm button is
			// pressed.
			UpdateInfo=b.getString("UpdateInfo");
			DownloadUrl=b.getString("DownloadUrl");
		
		
			Button ok=(Button) findViewById(R.id.positiveButton);
			Button cancel=(Button) findViewById(R.id.negativeButton);
			
			TextView message=(TextView) findViewById(R.id.message_dialog);
			
			setDialogTitle("比呀比升级提示");
			message.setText(UpdateInfo);
			ok.setText("下载更新");
			
			ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					
					// Starts blank so that a failed package lookup still sends the event, just
					// without a version value.
					String version="";
					  try { 
					   PackageManager manager = getPackageManager(); 
					   // Flags of 0 ask for no extra package data; only versionName is needed.
					   PackageInfo info = manager.getPackageInfo(getPackageName(), 0); 
					   version= info.versionName; 
					
					  } catch (PackageManager.NameNotFoundException e) { 
					   e.printStackTrace(); 
					  } 
					
					HashMap<String,String> map = new HashMap<String, String>();
					map.put("fromversion", version);
					MobclickAgent.onEvent(getApplicationContext(), "update",map);
					
					Uri uri = Uri.parse(DownloadUrl);  
					
					Intent intent =new Intent(Intent.ACTION_VIEW, uri);  
					// ACTION_VIEW lets the system pick an app that can open the URL, and NEW_TASK
					// starts that app in its own task.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
					startActivity(intent);
					
					// Finishing right after the launch removes the prompt, so pressing back from
					// the viewer does not return to it.
					finish();
				}
			});
			cancel.setText("取消");
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
	}
	
	

}
