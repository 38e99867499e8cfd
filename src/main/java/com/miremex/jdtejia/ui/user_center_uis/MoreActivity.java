/*
 * Shows an about screen with the installed version, an update check and a download link. Tapping
 * the update row calls appDataHelper.checkUpdate with the handler. The handler compares the server
 * version code with the installed one, stores the result in ConfigUtil and, when the server is
 * newer, opens ShowUpdateActivity. On the next onCreate those stored values drive the new-version
 * banner. Debug-only click handlers switch or show the API domain through APIUtil and
 * StaticDataUtil. The activity adds itself to AppManager in onCreate and passes itself to
 * finishActivity in onDestroy.
 */
package com.miremex.jdtejia.ui.user_center_uis;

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

import com.miremex.jdtejia.R;
import com.miremex.jdtejia.base.BackBnBaseActivity;
import com.miremex.jdtejia.util.JavaUtils;
import com.miremex.jdtejia.util.SystemUtils;
import com.miremex.jdtejia.util.UIHelper;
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

public class MoreActivity extends BackBnBaseActivity implements IWXAPIEventHandler {

    private LinearLayout guangzhulayout, aboutlayout, TopLayout;
    private AppDataHelper appDataHelper;
    private UpdateInfoModel info;
    /**
     * Shared AppManager instance. onCreate registers this activity and onDestroy hands it back, so
     * these two calls stay paired.
     */
    private AppManager appmanager = AppManager.getAppManager();
    private RelativeLayout checkupdata;
    private TextView tvVersion;
    private TextView checkupdate_tv;
    private ConfigUtil config;
    private TextView tvAppVersion;

    @Override
    protected void onPause() {
        super.onPause();
        // Both analytics agents are paused here and resumed in onResume, which keeps their
        // sessions in matching pairs.
        TCAgent.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appmanager.finishActivity(this);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be attached before any findViewById below, because every view is
        // looked up in activity_more.
        addContentLayout(R.layout.activity_more);
        appmanager.addActivity(this);

        appDataHelper = AppDataHelper.getAppDataHelper(getApplicationContext());
        config = new ConfigUtil(getApplicationContext());

        setTitle("关于");

        aboutlayout = (LinearLayout) findViewById(R.id.about_layout);
        tvAppVersion = (TextView) findViewById(R.id.tv_app_version);
        // Any failure reading the version name is swallowed, and the TextView keeps the text set
        // in the layout.
        try {
            tvAppVersion.setText("ver." + SystemUtils.getVersionName(MoreActivity.this));
        } catch (Exception e) {

        }
        checkupdata = (RelativeLayout) findViewById(R.id.checkupdata_layout);
        tvVersion = (TextView) findViewById(R.id.version_tv);
        TopLayout = (LinearLayout) findViewById(R.id.top_layout);

        checkupdate_tv = (TextView) findViewById(R.id.checkupdate_tv);
        // The flag and version name come from the handler's last update check, not from a live
        // query. For example, installed 1.5 with stored 1.6 shows the banner ending "1.5-->1.6"
        // and blanks tvVersion.
        if (config.hasNewVersion()) {
            checkupdate_tv.setText("发现新版本！" + getTvVersion() + "-->" + config.getNewVersion());
            checkupdate_tv.setTextColor(getResources().getColor(R.color.barcolor));
            tvVersion.setText("");
        }


        // Debug builds only: switch the API domain
        TopLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Acts only when DebugUtil.isDEBUG() is true; in other builds this click does
                // nothing.
                if (DebugUtil.isDEBUG()) {
                    APIUtil.getApiUtil(getApplicationContext()).changeApi();
                    UIHelper.ToastMessage(getApplicationContext(), "亲，比呀比已切换API为：" + StaticDataUtil.getMainDomain());
                }
            }
        });

        aboutlayout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (DebugUtil.isDEBUG()) {
                    UIHelper.ToastMessage(getApplicationContext(), "亲，比呀比当前API为：" + StaticDataUtil.getMainDomain());
                }
                // Returning false leaves the long click unconsumed, so normal long-press handling
                // still runs.
                return false;
            }
        });

        checkupdata.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (DebugUtil.isDEBUG()) {
                    // Debug only: replaces the main domain with a fixed host, then toasts the
                    // value now in effect.
                    StaticDataUtil.setMainDomain("192.168.1.138");
                    UIHelper.ToastMessage(getApplicationContext(), "亲，比呀比已切换API为：" + StaticDataUtil.getMainDomain());
                }
                return false;
            }
        });

        checkupdata.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The result does not come back here; it arrives later as a message to the handler
                // below.
                appDataHelper
                        .checkUpdate(handler);
            }
        });

        initView();
    }


    /**
     * Created during construction on the main thread, so messages are handled on the UI thread and
     * can touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Code 36 carries an UpdateInfoModel in msg.obj. An installed code equal to or
                // above the server's counts as current. For example, installed 12 and server 12
                // gives a toast and stores false; server 13 stores its version name, opens the
                // dialog and stores true.
                case 36:
                    try {
                        info = (UpdateInfoModel) msg.obj;
                        int versionCode_net = info.getVersionCode();// 服务器版本号
                        if (appDataHelper.getVersionCode() >= versionCode_net) {
                            Toast.makeText(MoreActivity.this, "已经是最新版本", Toast.LENGTH_SHORT).show();// 当前版本已经是最新版本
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
                // Code 37 only shows a toast; the stored update flags are left unchanged.
                case 37:
                    UIHelper.showToast(getApplicationContext(), "暂时无法获取更新信息");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Wires the download row; it runs last in onCreate, after the other listeners are set.
     */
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
     * Get tvVersion
     *
     * @return the installed version name
     */
    private String getTvVersion() {
        String versionName = "";
        PackageInfo info;
        try {
            // Falls back to the Ver_unknow string resource when the package lookup fails; the
            // result is used only in the banner.
            PackageManager manager = this.getPackageManager();
            info = manager.getPackageInfo(this.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = this.getResources().getString(R.string.Ver_unknow);
        }
        return versionName;
    }

    /**
     * Show dialog
     *
     * @param updatainfomodel
     */
    private void showUpdateDialog(UpdateInfoModel updatainfomodel) {
        // The keys Version, UpdateInfo and DownloadUrl are read back by ShowUpdateActivity, so
        // their names must match there.
        Intent i = new Intent(this, ShowUpdateActivity.class);
        Bundle b = new Bundle();
        b.putString("Version", updatainfomodel.getVersion());// 版本号
        b.putString("UpdateInfo", updatainfomodel.getUpdateInfo());// 内容
        b.putString("DownloadUrl", updatainfomodel.getDownloadUrl());// url
        i.putExtras(b);
        this.startActivity(i);
    }


    /**
     * Required by IWXAPIEventHandler; both callbacks are empty, so no request or response is acted
     * on.
     */
    @Override
    public void onReq(BaseReq arg0) {
    }

    @Override
    public void onResp(BaseResp arg0) {

    }

    /**
     * Opens a fixed download link in whatever app handles VIEW. If JavaUtils.validateHttpUrl
     * rejects it, a fixed site link is opened instead.
     */
    private void downloadBiybi() {
        String downUrl = "http://app.shop.example/android/App_V1.6.2.apk";
        LogUtils.d(downUrl);
        if (!JavaUtils.validateHttpUrl(downUrl)) {
            downUrl = "http://www.shop.example/";
        }
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(downUrl));
        startActivity(intent);
    }
}
