/*
 * Launch screen that sets API domains, shows a splash image with a fade, then opens MainActivity.
 * onCreate takes stored API domains from ConfigUtil or seeds them from built-in host lists. It
 * then picks a downloaded splash image or a bundled default and schedules a handler message 3.5 s
 * later. That handler, which Back also triggers, opens the main screen and finishes this one. On a
 * first run with no launcher shortcut found, it broadcasts a request to install one, and the pause
 * and resume hooks are passed on to three analytics SDKs.
 */
package com.miremex.ui;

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

import com.miremex.jdgouwuzhushou.R;
import com.miremex.ui.starting_guide.GuideActivity;
import com.miremex.util.FirstTimeUtil;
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
    private ImageView splash_iv;
    private BitmapUtils bitmapUtils;
    private ConfigUtil config;
    /**
     * Comma-separated API hosts, handed to APIUtil.initApi only when ConfigUtil has no saved API
     * list.
     */
    private String api = "mws1.api.example,mws.api.example,203.0.113.10:8089";
    /**
     * Same role as api, for the go API, through initGoApi.
     */
    private String goapi = "go.api.example,go1.api.example,go2.api.example,203.0.113.11:8099";



    /**
     * Each analytics SDK paused here is resumed in onResume, so the two hooks must stay paired.
     */
    @Override
    protected void onPause() {
        super.onPause();

        //TalkingData统计
        TCAgent.onPause(this);
        //极光推送统计
        JPushInterface.onPause(this);
        //友盟统计
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //TalkingData统计
        TCAgent.onResume(this);
        //极光推送统计
        JPushInterface.onResume(this);
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        View startView = View.inflate(this, R.layout.splash, null);
        setContentView(startView);
        splash_iv = (ImageView) findViewById(R.id.splash_iv);
        // ConfigUtil supplies the splash URL, the saved API lists and the first-run flag read
        // below.
        config = new ConfigUtil(getApplicationContext());
        // The URL is trimmed below: a blank or empty value selects the bundled image, and any
        // other value is loaded through bitmapUtils.
        String splashimageUrl = config.getSplashImageUrl();
        // bitmapUtils caches images in the splash image directory, which the default-image branch
        // empties.
        bitmapUtils = new BitmapUtils(getApplicationContext(),
                PathUtil.getSplashImagePath());
        // A null stored list means no API domains are saved yet, so the built-in list is seeded;
        // otherwise the first saved entry becomes the main domain.
        if (config.getApi() == null) {
            APIUtil.getApiUtil(getApplicationContext()).initApi(api);
        } else {
            StaticDataUtil.setMainDomain(config.getApi()[0]);
        }

        if (config.getGoApi() == null) {
            APIUtil.getApiUtil(getApplicationContext()).initGoApi(goapi);
        } else {
            StaticDataUtil.setMainGoDomain(config.getGoApi()[0]);
        }
        // Scales from zero to full size around the view centre over 1.5 s, but it is added to the
        // set only for the default image.
        ScaleAnimation animation = new ScaleAnimation(0, 1.0f, 0, 1.0f,
                Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        animation.setDuration(1500);
        animation.setFillAfter(true);
        animation.setStartOffset(0);
        AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);
        aa.setDuration(2000);
        // The fade from 0.3 to full opacity over 2 s is applied in both branches, and true makes
        // the set's animations share one interpolator.
        final AnimationSet animSet = new AnimationSet(true);
        animSet.addAnimation(aa);
        animSet.setFillAfter(true);
        if (!"".equals(splashimageUrl.trim())) {
            bitmapUtils.display(splash_iv, splashimageUrl);
        } else {
            // With no remote image, the bundled drawable also gets the zoom, and earlier cached
            // splash images are cleared from disk.
            animSet.addAnimation(animation);
            splash_iv.setImageResource(R.drawable.splashdefault);
            bitmapUtils.clearDiskCache();
        }
        // 设置一个Animation对象
        splash_iv.setAnimation(animSet);

        // Leaves the splash up for 3.5 s, longer than the 2 s fade, before the handler opens the
        // main screen; onDestroy cancels it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                handler.sendEmptyMessage(0);

            }
        }, 3500);
        MobclickAgent.updateOnlineConfig(getApplicationContext());
        // 安装快捷桌面图标
        if (isAddShortCut()==false && config.isFirstRun()){
            createShortCut();
            config.setIsntFirstRun();
        }

    }

    /**
     * finish removes the splash from the back stack, so Back from the main screen does not come
     * back here.
     */
    private void loadmainui() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void loadGuide() {
        Intent intent = new Intent(SplashActivity.this,GuideActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Both the delayed task and the Back key send message 0, and handleMessage does not check the
     * code, so both take the same path.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        // On a first run, stored user data is cleared before the main screen opens; otherwise the
        // main screen opens directly.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 延迟之后执行这里面的代码
            if (new FirstTimeUtil(getApplicationContext())
                    .isFirstTimeRun()) {
                // The flag stays set for MainActivity's push-tag check; PushSubActivity clears it.
                new UserDataUtil(getApplicationContext()).clearUserdate();
                // 跳主页
                loadmainui();
            } else {
                // 跳主页
                loadmainui();
            }

        }
    };

    /**
     * Queries the launcher's favorites provider for rows titled with the app name, and any row
     * counts as installed. The authority is launcher2 from Froyo onward and the older launcher
     * before that. A null cursor, an empty result or an exception from the query all give false.
     */
    public boolean isAddShortCut() {
        boolean isInstallShortcut = false;
        ContentResolver cr = getContentResolver();

        String Launcher_AUTHORITY;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            Launcher_AUTHORITY = "com.android.launcher2.settings";
        } else {
            Launcher_AUTHORITY = "com.android.launcher.settings";
        }

        Cursor c = null;
        try {
            Uri CONTENT_URI = Uri.parse("content://" + Launcher_AUTHORITY + "/favorites?notify=true");
            c = cr.query(CONTENT_URI, new String[] { "title", "iconResource" },
                    "title=?", new String[] { getString(R.string.app_name)
                    .trim() }, null);
            if (c != null && c.getCount() > 0) {
                isInstallShortcut = true;
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // The cursor is closed on every path, including after an exception.
            if (c != null) {
                c.close();
            }
        }

        return isInstallShortcut;

    }

    /**
     * 添加快捷方式到 Launcher。
     */
    public void addShortCut() {
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.app_name));

        Parcelable iconResource = Intent.ShortcutIconResource.fromContext(
                getApplicationContext(),
                R.drawable.ic_launcher
        );
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, iconResource);

        shortcut.putExtra("duplicate", false);

        // 指定当前的 Activity 为快捷方式启动的对象。
        Parcelable icon = Intent.ShortcutIconResource.fromContext(
                this,
                R.drawable.ic_launcher
        );
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(this, SplashActivity.class);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

        sendBroadcast(shortcut);

    }

    public void createShortCut(){

        // The launcher receives this broadcast, and duplicate=false asks it not to add a second
        // shortcut with the same name.
        Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

        // 不允许重复创建
        shortcutintent.putExtra("duplicate", false);
        // 需要现实的名称
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));

        // 快捷图片
        Parcelable ico = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.ic_launcher);
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, ico);

        // The shortcut opens this splash activity through a MAIN action with the LAUNCHER
        // category, so launches from it pass through the same start-up steps.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // 指定要启动的类
        intent.setClass(getApplicationContext(), SplashActivity.class);
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

        sendBroadcast(shortcutintent);
    }


    private String getAuthorityFromPermission(Context context, String permission) {
        if (permission == null)
            return null;
        List<PackageInfo> packInfos = context.getPackageManager()
                .getInstalledPackages(PackageManager.GET_PROVIDERS);
        if (packInfos != null) {
            for (PackageInfo info : packInfos) {
                ProviderInfo[] providers = info.providers;
                if (providers != null) {
                    for (ProviderInfo provider : providers) {

                        if (permission.equals(provider.readPermission)) {
                            return provider.authority;
                        }
                        if (permission.equals(provider.writePermission)) {
                            return provider.authority;
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the same message as the timer, so the main screen opens at once; the splash
        // then finishes, and its onDestroy cancels the timer.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handler.sendEmptyMessage(0);
        }

        // Returning false tells the framework that this method did not consume the key.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message and posted Runnable on this handler, so the
        // 3.5 s task cannot open MainActivity after the splash is destroyed.
        handler.removeCallbacksAndMessages(null);

    }



}
