/*
 * Shows a bundled HTML agreement page in a WebView, registering itself with AppManager on creation
 * and calling AppManager.finishActivity on itself in onDestroy.
 */
package com.miremex.ui.jd.user_center_uis;

import android.os.Bundle;
import android.webkit.WebView;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.AppManager;

public class BaoliaoShuoMingActivity extends BackBnBaseActivity {

	private AppManager appmanager = AppManager.getAppManager();
	private WebView webview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appmanager.addActivity(this);
		addContentLayout(R.layout.activity_baoliao_agreement);
		setTitle("比呀比用户协议");
		webview = (WebView) findViewById(R.id.agreement_wv);
		// Reads from the packaged assets, so the page needs no network.
		webview.loadUrl("file:///android_asset/baoliao.html");
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		appmanager.finishActivity(this);
	}
}
