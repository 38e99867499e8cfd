/*
 * Shows a splash image with a fade, adding a scale-up when no remote image is configured, then
 * opens MainActivity after a delay or on the back key. Before that it sets the main API and go
 * domains from stored config, or seeds them from built-in host lists when none are stored. The
 * handler is the one place that leaves the splash, so the timer and the back key both lead to it.
 * When the config still marks a first run, it also asks the launcher for a home-screen shortcut if
 * none with the app's name exists.
 */
package com.miremex.jdtejia.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.miremex.jdtejia.R;
import com.miremex.jdtejia.ui.starting_guide.GuideActivity;
import com.miremex.jdtejia.util.FirstTimeUtil;
import com.miremex.library.APIUtil;
import com.miremex.library.ConfigUtil;
import com.miremex.library.PathUtil;
import com.miremex.library.StaticDataUtil;
import com.miremex.library.UserDataUtil;
import com.lidroid.xutils.BitmapUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SplashActivity extends Activity {

	private BitmapUtils bitmapUtils;
	
	private ConfigUtil config;

	private ImageView splash_iv;

	/**
	 * Comma-separated default hosts, used only when the stored config has no API list; otherwise
	 * the first stored entry becomes the main domain. goapi plays the same role for the go domain.
	 */
	private String api = "mws1.example,mws.example,203.0.113.10:8089";
	
	private String goapi = "go.example,go1.example,go2.example,203.0.113.11:8099";

	/**
	 * Any message, whatever its code, opens MainActivity. On the first run it clears the first-run
	 * flag and the stored user data before doing so.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (new FirstTimeUtil(getApplicationContext()).isFirstTimeRun()) {
				new FirstTimeUtil(getApplicationContext())
						.setIsFristTimeRun(false);
				new UserDataUtil(getApplicationContext()).clearUserdate();
				loadmainui();
			} else {
				// 加载主页面
				loadmainui();
			}
		}

	};

	/**
	 * Pauses the analytics and push agents in step with the activity; onResume resumes the same
	 * three.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
		JPushInterface.onPause(this);
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
		JPushInterface.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View startView = View.inflate(this, R.layout.splash, null);
		setContentView(startView);
		splash_iv = (ImageView) findViewById(R.id.splash_iv);
		config=new ConfigUtil(getApplicationContext());
		String splashimageUrl=config.getSplashImageUrl();
		bitmapUtils = new BitmapUtils(getApplicationContext(),PathUtil.getSplashImagePath());
		if(config.getApi()==null){
			APIUtil.getApiUtil(getApplicationContext()).initApi(api);
		}else{
			StaticDataUtil.setMainDomain(config.getApi()[0]);
		}
		
		if(config.getGoApi()==null){
			APIUtil.getApiUtil(getApplicationContext()).initGoApi(goapi);
		}else{
			StaticDataUtil.setMainGoDomain(config.getGoApi()[0]);
		}
		
		// Grows the image from nothing to full size about its center over 1500 ms. It is only
		// added to the set when no remote splash image is configured.
		ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(1500);
		animation.setFillAfter(true);
		animation.setStartOffset(0);

		// Fades from 30% to full opacity over 2000 ms and runs in both cases.
		AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);
		aa.setDuration(2000);

		AnimationSet animSet = new AnimationSet(true);
		animSet.addAnimation(aa);
		animSet.setFillAfter(true);

		// With a configured URL, the remote image is shown with the fade only. With a blank URL,
		// the bundled default is shown scaled and faded, and the image disk cache is cleared.
		if (!"".equals(splashimageUrl.trim())) {
			bitmapUtils.display(splash_iv, splashimageUrl);
		}else{
			animSet.addAnimation(animation);
			splash_iv.setImageResource(R.drawable.splashdefault);
			bitmapUtils.clearDiskCache();
		}

		splash_iv.setAnimation(animSet);

		// Opens the main screen after 3500 ms, which gives the 2000 ms fade time to finish;
		// onDestroy cancels it.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		}, 3500);
		MobclickAgent.updateOnlineConfig(getApplicationContext());
		
		// A shortcut is requested only when the launcher query finds none and the config still
		// marks a first run. The flag is then cleared, so later launches skip the request even if
		// the launcher ignored it.
		if(!isAddShortCut()&&config.isFirstRun()){
			createShortCut();
			config.setIsntFirstRun();
		}
	}

	/**
	 * Finishing the splash keeps it out of the back stack, so back from the main screen does not
	 * return here.
	 */
	private void loadmainui() {

		Intent intent = new Intent(SplashActivity.this, MainActivity.class);

		startActivity(intent);
		finish();
	}

	private void loadGuide() {
		Intent intent = new Intent(SplashActivity.this, GuideActivity.class);

		startActivity(intent);
		finish();
	}
	/** 
	* 判断是否存在快捷方式 
	*/  
	public boolean isAddShortCut(){  
		// Looks in the launcher's favorites table for a row titled with the app name, using
		// launcher2's authority from SDK 8 on. Any exception counts as no shortcut, and the cursor
		// is closed in every case.
		boolean isInstallShortcut = false;
		final ContentResolver cr = getContentResolver();
		final String AUTHORITY;
		if(Build.VERSION.SDK_INT>=8){
			AUTHORITY = "com.android.launcher2.settings";
		}else{
		    AUTHORITY = "com.android.launcher.settings";
		}
		final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/favorites?notify=true");
		Cursor c = null;
		try {
			c = cr.query(CONTENT_URI,
					new String[] { "title", "iconResource" }, "title=?",
					new String[] { getString(R.string.app_name).trim() }, null);
			if (c != null && c.getCount() > 0) {
				isInstallShortcut = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
	    return isInstallShortcut;
	}	  
	/** 
	* 添加快捷方式 
	*/  
	public void addShortCut(){  
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");  
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.app_name));  
		//快捷方式的图标  
		Intent.ShortcutIconResource iconRes =Intent.ShortcutIconResource.fromContext(getApplicationContext(),
				R.drawable.ic_launcher);  
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, iconRes);  
		
		
		// Asks the launcher not to add a second copy with the same name.
		shortcut.putExtra("duplicate", false);  
		Parcelable icon =Intent.ShortcutIconResource.fromContext(this,R.drawable.ic_launcher);  
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);  
		// A launcher-style main intent aimed at this splash screen, so tapping the shortcut starts
		// the app here.
		Intent intent4 = new Intent(Intent.ACTION_MAIN);  
		intent4.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);  
		intent4.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);  

		intent4.addCategory(Intent.CATEGORY_LAUNCHER);  

		intent4.setClass(this, SplashActivity.class);  
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent4);  
		sendBroadcast(shortcut);  
	}
	
	/**
	 * Broadcasts the same install-shortcut request as addShortCut but without the
	 * EXTRA_SHORTCUT_ICON extra; onCreate calls this one.
	 */
	public void createShortCut(){
		Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		//是否允许重复创建
		shortcutintent.putExtra("duplicate", false);
		//快捷方式的名称
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
		Parcelable icon =Intent.ShortcutIconResource.fromContext(getApplicationContext(),
				R.drawable.ic_launcher);  
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		
		Intent intent3 = new Intent(Intent.ACTION_MAIN); 
		intent3.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);  
		intent3.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);  

		intent3.addCategory(Intent.CATEGORY_LAUNCHER);  
		intent3.setClass(getApplicationContext(), SplashActivity.class); 
		
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent3);  
		sendBroadcast(shortcutintent);
	}
	
	/**
	 * Scans every installed package's content providers and returns the authority of the first one
	 * whose read or write permission equals the given string. Returns null for a null permission
	 * or no match.
	 */
	private String getAuthorityFromPermission(Context context, String permission){
	    if (permission == null) return null;
	    List<PackageInfo> packInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
	    if (packInfos != null) {
	        for (PackageInfo info : packInfos) {
	            ProviderInfo[] providers = info.providers;
	            if (providers != null) {
	                for (ProviderInfo provider : providers) {
	                    if (permission.equals(provider.readPermission)) return provider.authority;
	                    if (permission.equals(provider.writePermission)) return provider.authority;
	                }
	            }
	        }
	    }
	    return null;
	}

	/**
	 * back 键直接进入主页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back posts the same message as the timer, so it skips the rest of the wait. The splash
		// then finishes, and its onDestroy cancels the timer.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			handler.sendEmptyMessage(0);

		}

		// Returns false for every key, back included, and never calls the superclass handler.
		return false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();	
		// A null token removes every pending runnable and message, so neither the timer nor a
		// queued back-key message can open the main screen after the splash is gone.
		handler.removeCallbacksAndMessages(null);
	}

}
