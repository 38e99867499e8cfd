/*
 * Shows the app version and an update-check row, plus debug-only controls that switch the API
 * domain. Tapping the row calls AppDataHelper.checkUpdate with the handler. The handler compares
 * the returned version code with the installed one, records the outcome in ConfigUtil, and opens
 * ShowUpdateActivity when the remote version is newer. On a later creation, ConfigUtil's stored
 * flag makes the row show the old and new version names. The IWXAPIEventHandler callbacks have
 * empty bodies.
 */
package com.miremex.ui.jd.user_center_uis;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.APIUtil;
import com.miremex.library.AppDataHelper;
import com.miremex.library.AppManager;
import com.miremex.library.ConfigUtil;
import com.miremex.library.DebugUtil;
import com.miremex.library.StaticDataUtil;
import com.miremex.library.model.UpdateInfoModel;
import com.miremex.util.JavaUtils;
import com.miremex.util.SystemUtils;
import com.miremex.util.UIHelper;
import com.lidroid.xutils.util.LogUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class MoreActivity extends BackBnBaseActivity implements IWXAPIEventHandler{

	private RelativeLayout checkupdata;
	private TextView tvVersion;
	private TextView tvAppVersion;
	private AppDataHelper appDataHelper;
	private LinearLayout TopLayout; 
	private LinearLayout aboutlayout;
	private UpdateInfoModel info;
	private TextView checkupdate_tv;
	private ConfigUtil config;
	private LinearLayout guangzhulayout;
	private AppManager appmanager = AppManager.getAppManager();
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		appmanager.finishActivity(this);
	}
	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.activity_more);
		appmanager.addActivity(this);
		appDataHelper = AppDataHelper.getAppDataHelper(getApplicationContext());
		config = new ConfigUtil(getApplicationContext());
		setTitle("关于");
		aboutlayout = (LinearLayout) findViewById(R.id.about_layout);
		
		String versionName;
		tvAppVersion= (TextView) findViewById(R.id.tv_app_version);
		// A failure to read the version name is swallowed, leaving tvAppVersion unchanged.
		try {
			versionName = SystemUtils.getVersionName(this);
			tvAppVersion.setText("ver." + versionName);
		} catch (Exception e) {

		}
		checkupdata = (RelativeLayout) findViewById(R.id.checkupdata_layout);
		tvVersion = (TextView)findViewById(R.id.version_tv);
		TopLayout = (LinearLayout) findViewById(R.id.top_layout);
		checkupdate_tv = (TextView) findViewById(R.id.checkupdate_tv);
		// The flag was saved by an earlier check in the handler, so this shows for example
		// "1.6.0-->1.6.2" in the bar colour and blanks tvVersion.
		if(config.hasNewVersion()){
			checkupdate_tv.setText("发现新版本！"+getTvVersion()+"-->"+config.getNewVersion());
			checkupdate_tv.setTextColor(getResources().getColor(com.miremex.library.R.color.barcolor));
			tvVersion.setText("");
		}
		
		TopLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only debug builds act on this tap; it calls APIUtil.changeApi and toasts the
				// resulting main domain.
				if(DebugUtil.isDEBUG()){
					APIUtil.getApiUtil(getApplicationContext()).changeApi();
					UIHelper.ToastMessage(getApplicationContext(), "亲，比呀比已切换API为："+StaticDataUtil.getMainDomain());
				}
			}
		});
		aboutlayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if(DebugUtil.isDEBUG()){
					UIHelper.ToastMessage(getApplicationContext(), "亲，比呀比当前API为："+StaticDataUtil.getMainDomain());
				}
				// Returning false leaves the long press unconsumed; this layout has no click
				// listener, so nothing else runs.
				return false;
			}
		});
		checkupdata.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if(DebugUtil.isDEBUG()){
					// In debug builds, a long press points StaticDataUtil at a fixed local-network
					// host.
					StaticDataUtil.setMainDomain("192.168.1.138");
					UIHelper.ToastMessage(getApplicationContext(), "亲，比呀比已切换API为："+StaticDataUtil.getMainDomain());
				}
				// Returning false does not consume the long press, so the click listener below can
				// still fire on release and start an update check against the newly set domain.
				return false;
			}
		});
		checkupdata.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				appDataHelper.checkUpdate(handler);
			}
		});
		initView();
	}
	
	private void initView() {
		RelativeLayout rlDownloadMiremex = (RelativeLayout) findViewById(R.id.rl_download_miremex);
		rlDownloadMiremex.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				downloadBiybi();
			}
		});
	}
	
	/**
	 * Reads versionName from PackageManager for this package; if the lookup throws
	 * NameNotFoundException it falls back to the Ver_unknow string resource.
	 */
	private String getTvVersion(){
		String versionName;
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			versionName = getResources().getString(R.string.Ver_unknow);
		}
		return versionName;
	}
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 36 carries an UpdateInfoModel in obj, 37 only shows a toast, and any other
			// code is ignored.
			switch(msg.what)
			{
			case 36:
				try {
					info = ((UpdateInfoModel)msg.obj);
					int versionCode_net = info.getVersionCode();
					// Ties count as up to date: with installed code 20 and remote 20 it toasts and
					// clears the flag. A remote 21 instead stores the new version name, opens the
					// update screen and sets the flag.
					if (appDataHelper.getVersionCode() >= versionCode_net) {
						Toast.makeText(MoreActivity.this, "已经是最新版本", Toast.LENGTH_SHORT).show();
						config.sethasNewVersion(false);
					} else {
						config.setNewVersion(info.getVersion());
						showUpdateDialog(info);
						config.sethasNewVersion(true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 37:
				UIHelper.showToast(getApplicationContext(), "暂时无法获取更新信息");
			    break;
			default:
				break;
			}
		}
	};
	/**
	 * Passes version, notes and download URL to ShowUpdateActivity as string extras under the keys
	 * Version, UpdateInfo and DownloadUrl.
	 */
	private void showUpdateDialog(UpdateInfoModel updatainfomodel){
		Intent i = new Intent(MoreActivity.this, ShowUpdateActivity.class);
		Bundle b = new Bundle();
		b.putString("Version", updatainfomodel.getVersion());
		b.putString("UpdateInfo", updatainfomodel.getUpdateInfo());
		b.putString("DownloadUrl", updatainfomodel.getDownloadUrl());
		i.putExtras(b);
		startActivity(i);
	}
	@Override
	public void onReq(BaseReq arg0) {

	}
	@Override
	public void onResp(BaseResp arg0) {

	}
	
	private void downloadBiybi() {
		String downUrl = "http://app.dealshop.example/android/App_V1.6.2.apk";
		LogUtils.d(downUrl);
		// If JavaUtils.validateHttpUrl rejects the fixed APK address, the site root is used
		// instead. Either URI is handed to whatever app handles ACTION_VIEW for it.
		if(!JavaUtils.validateHttpUrl(downUrl)){
			downUrl = "http://www.dealshop.example/";
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downUrl));
		startActivity(intent);
		
	}

}
