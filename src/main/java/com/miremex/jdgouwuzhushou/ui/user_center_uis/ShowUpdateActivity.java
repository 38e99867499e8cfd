/*
 * Shows an update prompt as a dialog, with the release notes and a download action, for the
 * version data sent in its intent extras. Tapping download logs an "update" analytics event tagged
 * with the installed version name, then opens DownloadUrl in an outside app and closes; cancel
 * only closes.
 */
package com.miremex.jdgouwuzhushou.ui.user_center_uis;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.jdgouwuzhushou.base.BaseDialogActivity;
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
		
		new ConfigUtil(getApplicationContext());
		Intent i = getIntent();
		// The caller in MoreActivity always supplies these extras. Without them getExtras returns
		// null, and the getString calls below would throw.
		Bundle b = i.getExtras();
		b.getString("Version");
		 UpdateInfo = b.getString("UpdateInfo");
		 DownloadUrl = b.getString("DownloadUrl");
		Button ok = (Button) findViewById(R.id.positiveButton),cancel = (Button) findViewById(R.id.negativeButton);
		TextView message = (TextView) findViewById(R.id.message_dialog);
		 
		setDialogTitle("比呀比升级提示");
		message.setText(UpdateInfo);
		 // set up button
		ok.setText("下载更新");
        ok.setOnClickListener(new View.OnClickListener() {
			
			
			
			@Override
			public void onClick(View v) {
				// 统计版本更新点击量
				String version = "";
				try{  
					        PackageManager manager;  
					      
					        manager = ShowUpdateActivity.this.getPackageManager();  
					       
					        PackageInfo info = manager.getPackageInfo(ShowUpdateActivity.this.getPackageName(), 0);  
					       
					        // If the package lookup fails, version stays empty and the event is
					        // still sent with an empty fromversion.
					        version = info.versionName; 
					    } catch (PackageManager.NameNotFoundException e) {  
					        e.printStackTrace();  
					    }  
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("fromversion", version);
				MobclickAgent.onEvent(getApplicationContext(), "update", map);
				
				Uri uri = Uri.parse(DownloadUrl);
				
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// NEW_TASK opens the viewer in its own task, and finish removes this dialog so
				// back does not return to it.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ShowUpdateActivity.this.startActivity(intent);
				ShowUpdateActivity.this.finish();
                
			}
		});
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() { 
    		@Override
    		public void onClick(View v) { 
    			// Closes without touching the stored has-new-version flag, so MoreActivity still
    			// shows the pending version.
    			ShowUpdateActivity.this.finish();
    		} 
    	});

	}
}
