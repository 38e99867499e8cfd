/*
 * Hosts the app's four-tab main screen and coordinates background work around it. onCreate builds
 * the tabs, loads collect info, requests the cart count and starts an update check that is handed
 * uiHandler; that handler's message codes toggle the red-dot badges or open an update dialog. A
 * chosen update either installs a matching APK already on external storage or hands the download
 * to DownloadService. While started, the activity listens for XMPP broadcasts, and each resume
 * re-runs the KFAPIs logout and visitor login. Back works as a double press, and a second press
 * within two seconds shuts the app down.
 */
package com.miremex.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;

import com.zaltetro.lib.interfaces.KFAPIs;
import com.zaltetro.smack.util.StringUtils;
import com.miremex.adapter.NeosFragmentTabAdapter;
import com.miremex.e_base.BaseFragmentActivity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.AppDataHelper;
import com.miremex.library.AppManager;
import com.miremex.library.DebugUtil;
import com.miremex.library.UserDataUtil;
import com.miremex.library.model.UpdateInfoModel;
import com.miremex.service.DownloadService;
import com.miremex.ui.jd.AppPromotionListActivity;
import com.miremex.ui.main_ui_fragment.CartFragment;
import com.miremex.ui.main_ui_fragment.MainPagerFragment;
import com.miremex.ui.main_ui_fragment.SearchAndCaterogyFragment;
import com.miremex.ui.search.SearchAndCaterogyActivity;
import com.miremex.ui.usercenter.PushSubActivity;
import com.miremex.ui.usercenter.UserCenterFragmentV2;
import com.miremex.util.FileUtils;
import com.miremex.util.FirstTimeUtil;
import com.miremex.util.GlobalContext;
import com.miremex.util.MD5Utils;
import com.miremex.util.SystemUtils;
import com.miremex.util.UIHelper;
import com.miremex.util.net_data.CollectInfo;
import com.miremex.util.net_data.GetCartCount;
import com.miremex.util.push.PushUtil;
import com.miremex.view.ChangeColorIconWithText;
import com.miremex.view.topbar.BybTopbarCompat;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主界面
 */
public class MainActivity extends BaseFragmentActivity {

    /**
     * Created in initView, so getNeosFragmentTabAdapter returns null until onCreate has run it.
     */
    private NeosFragmentTabAdapter neosFragmentTabAdapter;
    private BybTopbarCompat bybTopbarCompat;
    /**
     * Built in initView in the same order as tabViews, so index i of both lists is the same tab: 0
     * MainPagerFragment, 1 SearchAndCaterogyFragment, 2 CartFragment, 3 UserCenterFragmentV2.
     */
    private List<Fragment> fragments;
    private List<ChangeColorIconWithText> tabViews;
    /**
     * Static, so every MainActivity instance shares it; it is true only during the two-second
     * window after a first back press, and a Timer thread resets it.
     */
    private static Boolean isExit = false;
    private AppManager appManager;
    @InjectView(R.id.hint_red_dot_cart)
    View hintReddotCart;
    @InjectView(R.id.hint_red_dot_user_center)
    View hintReddotUserCenter;
    @InjectView(R.id.tv_cart_count)
    TextView tvCartCount;
    private UserDataUtil userDataUtil;
    /**
     * Created while the activity is constructed on the main thread, so its messages are handled on
     * that thread's looper and may touch views. Codes: 36 carries an UpdateInfoModel, 37 reports a
     * network failure, 205 and 206 show or hide the cart badge, and 207 and 208 show or hide the
     * user-center badge.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Compares the server versionCode with the installed one: a server value of 12
                // against an installed 11 prompts, while an equal or lower value does nothing.
                // ForcedUpdate 2 picks the non-cancelable dialog and any other value picks the
                // optional one. The model is kept in the field because updateApp reads it later.
                case 36:
                    updateInfoModel = (UpdateInfoModel) msg.obj;
                    DebugUtil.i("SetupMD5", updateInfoModel.getSetupMD5());
                    if (updateInfoModel.getVersionCode() > getAppVersionCode(getApplicationContext())) {
                        if (updateInfoModel.getForcedUpdate() == 2) {
                            showForcedUpDateDialog("重要版本升级", updateInfoModel.getUpdateInfo());
                        } else {
                            showUpDateDialog("版本更新", updateInfoModel.getUpdateInfo());
                        }
                    }
                    break;

                case 37:
                    UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
                    break;

                // arg1 holds the count, so a count of 3 shows the dot and the text "3"; case 206
                // hides only the dot and leaves tvCartCount's text unchanged.
                case 205:
                    hintReddotCart.setVisibility(View.VISIBLE);
                    int count = msg.arg1;
                    tvCartCount.setText(count+"");
                    break;

                case 206:
                    hintReddotCart.setVisibility(View.INVISIBLE);
                    break;

                case 207:
                    hintReddotUserCenter.setVisibility(View.VISIBLE);
                    break;

                case 208:
                    hintReddotUserCenter.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    };
    private FirstTimeUtil firstTimeUtil;
    private UpdateInfoModel updateInfoModel;


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //按下时隐藏软键盘
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = findViewById(R.id.fl_main);
            hideSoftInput(v);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void hideSoftInput(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Returns the installed versionCode, or 0 if the package lookup throws, in which case any
     * server version above 0 counts as newer.
     */
    public static int getAppVersionCode(Context context) {
        int versionCode = 0;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
        }
        return versionCode;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A caller can bring this activity back with the extra open_main_page_i to switch tabs;
        // -1, the default when the extra is absent, leaves the tab as it is, and setCurrentPage
        // expects an index from 0 to 3.
        if (intent.getExtras() != null) {
            int pageI = intent.getExtras().getInt("open_main_page_i", -1);
            if (pageI != -1) {
                setCurrentPage(pageI);
            }
        }


    }

    /**
     * 显示升级对话框
     */
    private void showUpDateDialog(String title, String message) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        // Optional update: the positive button dismisses the dialog and starts updateApp, while
        // the negative button only dismisses it.
        builder.setPositiveButton("立刻升级", new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                updateApp();

            }
        });
        builder.setNegativeButton("暂不升级", new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }


    /**
     * Reuses an APK already in the app's external downloads folder when its MD5 appears in the
     * server's SetupMD5 string; otherwise DownloadService receives the URL and the expected MD5.
     * Any exception falls back to opening the download URL with whatever app handles it. Needs
     * updateInfoModel, which only message 36 sets.
     */
    private void updateApp() {
        try {
            File file = new File(FileUtils.getAppExCardPath(this) + "/" + Environment.DIRECTORY_DOWNLOADS, "miremex.apk");
            if (file.exists() && updateInfoModel.getSetupMD5().contains(MD5Utils.getMd5ByFile(file))) {

                Intent apkIntent = new Intent();
                // NEW_TASK together with the package-archive MIME type hands the file to the
                // system installer.
                apkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                apkIntent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.fromFile(file);
                apkIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                startActivity(apkIntent);
            } else {
                Intent intent = new Intent();
                intent.setClass(this, DownloadService.class);
                intent.putExtra("app_update_url", updateInfoModel.getDownloadUrl());
                intent.putExtra("app_update_md5", updateInfoModel.getSetupMD5());

                startService(intent);
            }

        } catch (Exception e) {
            Uri uri = Uri.parse(updateInfoModel.getDownloadUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }

    }

    /**
     * Forced update: setCancelable(false) and a single button leave the user no way to close the
     * dialog except starting updateApp.
     */
    private void showForcedUpDateDialog(String title, String message) {
        LogUtils.d(FileUtils.getAppExCardPath(this) + "/" + Environment.DIRECTORY_DOWNLOADS + "/miremex.apk");
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton("立刻升级", new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                updateApp();
            }
        });
        builder.create().show();


    }

    /**
     * Only MESSAGE_RECEIVED does any work, logging the body and the sender name parsed from the
     * from extra; CONNECTION_CHANGED matches an empty branch, and WORKGROUP_ONLINESTATUS, although
     * registered in onStart, falls through both branches.
     */
    private BroadcastReceiver mXmppreceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if (action.equals("com.zaltetro.lib.action.XMPP.CONNECTION_CHANGED")) {

            } else if (action.equals("com.zaltetro.lib.action.XMPP.MESSAGE_RECEIVED")) {
                String body = intent.getStringExtra("body");
                //发送方
                String from = StringUtils.parseName(intent.getStringExtra("from"));

                DebugUtil.d("ZalteTro", "body:" + body + " from:" + from);

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject and initView, because both look up
        // views in it.
        setContentView(com.miremex.library.R.layout.activity_main);
        firstTimeUtil = new FirstTimeUtil(this);
        userDataUtil = UserDataUtil.getInstance(this);
        // Kept so the first-run check below can read the push tags already set.
        PushUtil pushUtil = new PushUtil(this);
        ButterKnife.inject(this);
        initData();
        initView();

        appManager = AppManager.getAppManager();
        appManager.addActivity(this);

        LogUtils.d("JPush:" + JPushInterface.getRegistrationID(this));
        KFAPIs.enableDebugMode(this, true);

        AppDataHelper appDataHelper = AppDataHelper.getAppDataHelper(getApplicationContext());
        // checkUpdate is given uiHandler, whose case 36 handles an UpdateInfoModel and whose case
        // 37 handles a network error.
        appDataHelper.checkUpdate(uiHandler);


        // Opens the push subscription screen only on a first run, and only when no push tags are
        // set yet.
        if (firstTimeUtil.isFirstTimeRun() && pushUtil.getPushTagSet().size() == 0) {
            Intent i = new Intent(this, PushSubActivity.class);
            startActivity(i);
        }

        initAsyncDatas();

    }

    private void initAsyncDatas() {
        initAsyncDatas_CartCount();
    }

    @Override
    protected void onRestart() {
        LogUtils.d("");
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registered in onStart and removed in onStop, so broadcasts arrive only while the
        // activity is started; the two calls must stay paired, because unregistering a receiver
        // that is not registered throws.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zaltetro.lib.action.XMPP.CONNECTION_CHANGED");
        intentFilter.addAction("com.zaltetro.lib.action.XMPP.MESSAGE_RECEIVED");
        intentFilter.addAction("com.zaltetro.lib.action.XMPP.WORKGROUP_ONLINESTATUS");
        this.registerReceiver(mXmppreceiver, intentFilter);

    }

    @Override
    protected void onStop() {
        super.onStop();
        this.unregisterReceiver(mXmppreceiver);
    }

    /**
     * Runs only for a logged-in user, whose ID and app password go to GetCartCount. A successful
     * result becomes a handler message: a count of 0 sends 206 to hide the cart dot, and any other
     * count sends 205 with the count in arg1. A failure sends nothing, so the badge stays as it
     * was.
     */
    private void initAsyncDatas_CartCount() {

        try {
            if(UserDataUtil.getInstance(getApplicationContext()).isLogin()){
                GetCartCount getCartCount = GetCartCount.getInstance();
                String p_iUserID = GlobalContext.getInstance().getUserinfo().getUserID();
                String p_strPwd = GlobalContext.getInstance().getUserinfo().getStrAPPPwd();
                getCartCount.getCount(p_iUserID, p_strPwd, new GetCartCount.GetCartCountCallBack() {
                    @Override
                    public void onSuccess(int count) {
                        Message msg = new Message();
                        if (count == 0) {
                            msg.what = 206;
                            msg.arg1 = count;
                        } else {
                            msg.what = 205;
                            msg.arg1 = count;
                        }
                        uiHandler.sendMessage(msg);
                    }

                    @Override
                    public void onFail() {

                    }
                });

            }
        } catch (Exception e) {
            // If reading the login state or the user info throws, the stored user data is cleared
            // and the count request is skipped.
            UserDataUtil.getInstance(getApplicationContext()).clearUserdate();
            e.printStackTrace();
        }

    }


    /**
     * 初始化数据
     */
    private void initData() {

        appManager = AppManager.getAppManager();
        appManager.addActivity(this);

        CollectInfo collectInfo = CollectInfo.getInstance(this);

        UserDataUtil userDataUtil = UserDataUtil.getInstance(this);

        // A logged-in user's collected-item list is fetched under their user ID; otherwise the
        // locally held list is cleared.
        if (userDataUtil.isLogin()) {
            collectInfo.getCollectInfoList(1, 5000, GlobalContext.getInstance().getUserinfo().getUserID(), 0, null);
        } else {
            collectInfo.clearCollectInfoList(this);
        }


    }

    /**
     * Selects a tab by clicking its indicator view, so the change follows the same path as a
     * user's tap; initView must already have run and i must be from 0 to 3.
     */
    public void setCurrentPage(int i) {
        tabViews.get(i).performClick();
    }

    private void initView() {
        //添加各标签页的Fragment
        fragments = new ArrayList<>();
        fragments.add(new MainPagerFragment());
        fragments.add(new SearchAndCaterogyFragment());
        fragments.add(new CartFragment());
        fragments.add(new UserCenterFragmentV2());

        tabViews = new ArrayList<>();

        tabViews.add((ChangeColorIconWithText) findViewById(R.id.id_indicator_one));
        tabViews.add((ChangeColorIconWithText) findViewById(R.id.id_indicator_two));
        tabViews.add((ChangeColorIconWithText) findViewById(R.id.id_indicator_three));
        tabViews.add((ChangeColorIconWithText) findViewById(R.id.id_indicator_four));

        // The adapter receives the fl_main container together with both lists, which must have the
        // same length and order.
        neosFragmentTabAdapter = new NeosFragmentTabAdapter(this, R.id.fl_main, fragments, tabViews);

    }


    /**
     * Wires the topbar's left button to SearchAndCaterogyActivity and its right button to
     * AppPromotionListActivity, while title clicks do nothing.
     */
    private void initTopbar() {

        bybTopbarCompat = (BybTopbarCompat) findViewById(R.id.miremex_topbar);
        bybTopbarCompat.setOnTopbarClickListener(new BybTopbarCompat.OnTopbarClickListener() {
            @Override
            public void onLeftClick() {
                startStardard(SearchAndCaterogyActivity.class);
            }

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onRightClick() {
                startStardard(AppPromotionListActivity.class);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        // On every resume a logged-in user is logged out of KFAPIs and logged back in as a
        // visitor; userDataUtil is set in onCreate, which always runs before onResume.
        if(userDataUtil.isLogin()){
            KFAPIs.Logout(this);
            KFAPIs.visitorLogin(this);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back never reaches super.onKeyDown, so the activity closes only through exitBy2Click.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;

    }

    /**
     * 双击退出
     */
    private void exitBy2Click() {
        // The first press sets isExit and schedules its reset after 2000 ms, and a second press
        // inside that window exits. For example, presses at 0 ms and 1500 ms exit, while presses
        // at 0 ms and 2500 ms only show the toast twice.
        if (!isExit) {
            isExit = true;
            UIHelper.showToast(getApplicationContext(), "再按一次退出");
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            // When DownloadService is not running, the process is killed outright; while it runs,
            // only the activities are finished, so the download can continue in the service.
            if (SystemUtils.isServiceRunning(this, DownloadService.class) == false) {
                appManager.finishAllActivity();
                this.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            } else {
                appManager.finishAllActivity();
                this.finish();
            }
        }
    }


    /**
     * Gives other code access to the tab adapter that initView created.
     */
    public NeosFragmentTabAdapter getNeosFragmentTabAdapter() {
        return neosFragmentTabAdapter;
    }

}
