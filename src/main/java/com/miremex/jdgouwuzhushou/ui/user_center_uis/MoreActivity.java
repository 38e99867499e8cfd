/*
 * Shows the About screen with the installed version name, an update-check row and a download row.
 * Tapping the update row asks AppDataHelper to check for updates through this activity's handler.
 * The handler compares the returned version code with the local one, records the outcome in
 * ConfigUtil, and opens ShowUpdateActivity when the remote build is newer. The stored
 * has-new-version flag is read back in onCreate, so a later visit shows the pending version
 * without checking again. In debug builds, taps and long presses on the header, about and update
 * rows switch or display the API domain through StaticDataUtil.
 */
package com.miremex.jdgouwuzhushou.ui.user_center_uis;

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

import com.miremex.jdgouwuzhushou.R;
import com.miremex.jdgouwuzhushou.base.BackBnBaseActivity;
import com.miremex.jdgouwuzhushou.util.JavaUtils;
import com.miremex.jdgouwuzhushou.util.SystemUtils;
import com.miremex.jdgouwuzhushou.util.UIHelper;
import com.miremex.library.APIUtil;
import com.miremex.library.AppDataHelper;
import com.miremex.library.AppManager;
import com.miremex.library.ConfigUtil;
import com.miremex.library.DebugUtil;
import com.miremex.library.StaticDataUtil;
import com.miremex.library.model.UpdateInfoModel;
import com.lidroid.xutils.util.LogUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

public class MoreActivity extends BackBnBaseActivity implements IWXAPIEventHandler{
	private LinearLayout aboutlayout,guangzhulayout; 
    private RelativeLayout checkupdata;
    // internal vars
    private AppManager appmanager = AppManager.getAppManager();
    /**
     * Created in onCreate from the application context; it holds the has-new-version flag and the
     * newest version string between visits.
     */
    private ConfigUtil config;
    /**
     * The last UpdateInfoModel the handler received; it is used only in the newer-version branch.
     */
    private UpdateInfoModel info ;
    private TextView tvAppVersion ;
    private TextView tvVersion;
    private TextView checkupdate_tv;
    private LinearLayout TopLayout;
    // api
    private AppDataHelper appDataHelper;
    
    // handler
    private Handler handler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		// The handler is passed only to checkUpdate here: 36 carries an UpdateInfoModel in
    		// obj, and 37 comes with no model.
    		switch (msg.what) {
    		case 36:    // 检查更新
    		try{
    		// A wrong type or a null obj throws here, and the catch below swallows it, so neither
    		// the toast nor a flag change happens.
    		info = (UpdateInfoModel)msg.obj;
    		int versionCode_net = info.getVersionCode();
    			// Equal codes count as current. Local 12 and remote 12 shows the toast and clears
    			// the flag; only remote 13 or higher opens the dialog.
    			if(appDataHelper.getVersionCode()>=versionCode_net){
    				Toast.makeText(MoreActivity.this, "已经是最新版本", Toast.LENGTH_SHORT).show();
    				config.sethasNewVersion(false);
    		    	}else{
    		    		// The version string is stored before the dialog starts, so onCreate can
    		    		// show it on the next visit; startActivity only queues the screen, so the
    		    		// flag is set right after.
    		    		config.setNewVersion(info.getVersion());
    		    		showUpdateDialog(info);
    		    		config.sethasNewVersion(true);
    		    	}	
    		}catch(Exception e){
    				e.printStackTrace();
    			}
    		break;
			case 37:   			// 检查更新失败
				UIHelper.showToast(getApplicationContext(), "暂时无法获取更新信息");
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Paired with onResume so that both analytics agents see each visible stretch of this screen.
	 */
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
		MobclickAgent.onPause(this);
	}
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this instance from the AppManager stack it joined in onCreate.
		appmanager.finishActivity(this);
	}
	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be inflated before any of the findViewById lookups below.
		addContentLayout(R.layout.activity_more);
		
		appmanager.addActivity(this);
		 //init api
        appDataHelper = AppDataHelper.getAppDataHelper(getApplicationContext());
        config = new ConfigUtil(getApplicationContext());
        
        setTitle("关于");
        
        aboutlayout = (LinearLayout) findViewById(R.id.about_layout);
        tvAppVersion = (TextView) findViewById(R.id.tv_app_version);
        try {
			// Any failure while reading the version name leaves the layout's text, because the
			// catch is empty.
			tvAppVersion.setText("ver." + SystemUtils.getVersionName(this));
		} catch (Exception e) {
		}
        
        checkupdata = (RelativeLayout) findViewById(R.id.checkupdata_layout);
        tvVersion = (TextView) findViewById(R.id.version_tv);
        TopLayout = (LinearLayout)findViewById(R.id.top_layout);
        checkupdate_tv = (TextView)findViewById(R.id.checkupdate_tv);
        // Example: stored version 2.0 with 1.5 installed shows "1.5-->2.0" in the highlight colour
        // and blanks the plain version label.
        if(config.hasNewVersion()){
        	checkupdate_tv.setText("发现新版本！" + getTvVersion() + "-->" + config.getNewVersion());
        	checkupdate_tv.setTextColor(getResources().getColor(R.color.barcolor));
        	tvVersion.setText("");
        	}
        TopLayout.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// Debug only: each header tap calls changeApi and then toasts whatever main domain
				// StaticDataUtil reports afterwards.
				if(DebugUtil.isDEBUG()){
					APIUtil api = APIUtil.getApiUtil(getApplicationContext());
					api.changeApi();
							UIHelper.ToastMessage(getApplicationContext(),"亲，比呀比已切换API为：" + 
							StaticDataUtil.getMainDomain());
				}
			}
		});
        aboutlayout.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View arg0) {
				if(DebugUtil.isDEBUG()){
					UIHelper.ToastMessage(getApplicationContext(),"亲，比呀比当前API为：" + 
							StaticDataUtil.getMainDomain());;
				}
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
        checkupdata.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				if(DebugUtil.isDEBUG()){
					// Points the main domain at a fixed local host; the toast reads it back to
					// confirm the change.
					StaticDataUtil.setMainDomain("192.168.1.138");
								UIHelper.ToastMessage(getApplicationContext(),"亲，比呀比已切换API为：" + 
												StaticDataUtil.getMainDomain());
				}
				// Because false is returned, the release still counts as a click, so in debug a
				// long press both switches the domain and starts an update check against it.
				return false;
			}
		});
        checkupdata.setOnClickListener(new View.OnClickListener() {			
			@SuppressWarnings("static-access")
			@Override
			public void onClick(View arg0) {
				// The result comes back later as message 36 or 37 on the handler above.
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
	 * Falls back to the Ver_unknow string resource when the package manager cannot find this app's
	 * own package.
	 */
	private String getTvVersion(){
		String versionname = "";
		 // get package manager
        PackageManager pm;
		try {
			pm = this.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
			
			versionname = pi.versionName;
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			versionname = getResources().getString(R.string.Ver_unknow);
		}
			return versionname;
	}
	private void showUpdateDialog(UpdateInfoModel updatainfomodel){
		// Sends Version, UpdateInfo and DownloadUrl as string extras; ShowUpdateActivity reads
		// these exact keys.
		Intent i = new Intent(this,ShowUpdateActivity.class);
		Bundle b = new Bundle();
		b.putString("Version", updatainfomodel.getVersion());
		b.putString("UpdateInfo", updatainfomodel.getUpdateInfo());
		b.putString("DownloadUrl", updatainfomodel.getDownloadUrl());
		i.putExtras(b);
		startActivity(i);
	}
	//微信
	@Override
	public void onReq(BaseReq req) {
			
		}
		@Override
		public void onResp(BaseResp resp) {
	
		}
		private void downloadBiybi() {
			String downUrl = "http://app.dealsite.example/android/DealApp_V1.6.2.apk";
			LogUtils.d(downUrl);
			// A URL that fails validateHttpUrl is replaced with the site's home page, so the VIEW
			// intent always gets an http URL.
			if(!JavaUtils.validateHttpUrl(downUrl)){
				downUrl = "http://www.dealsite.example/";// 不合法就访问首页
			}
			
			// Hands the URL to an outside app that handles ACTION_VIEW; startActivity throws
			// ActivityNotFoundException if no such app exists.
			Intent intent = new Intent("android.intent.action.VIEW" , Uri.parse(downUrl));
			startActivity(intent);
		}
		
}
