/*
 * Acts as the Android Application. onCreate stores the instance for static lookup, turns debug on,
 * and in debug mode registers an accelerometer listener. It then starts the TalkingData and Umeng
 * settings, starts or stops JPush according to the stored push setting, and initialises the shared
 * ImageLoader. The object also holds per-process state passed between screens, such as menu names,
 * the search keyword, the current index, exit counters, user info, the avatar and the review
 * model. All of this is lost when the process ends. In debug, a strong shake shows a toast with
 * the current API hosts, but only while the app is not in the background.
 */
package com.miremex.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import cn.jpush.android.api.JPushInterface;

import com.miremex.library.ConfigUtil;
import com.miremex.library.DebugUtil;
import com.miremex.library.StaticDataUtil;
import com.miremex.library.UserDataUtil;
import com.miremex.library.model.ReviewModel;
import com.miremex.library.model.UserInfoModel;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.socialize.utils.Log;

import java.util.List;

public class GlobalContext extends Application implements SensorEventListener {
    /**
     * Set in onCreate and static, so code without a Context, such as AppInitUtil, can reach the
     * application.
     */
    private static GlobalContext globalContext;

    private String dismenuName, searchKeyWord;// 页面跳转传值

    /**
     * 当结束是记录当前用户浏览的模块index
     */
    private int CurrentIndex = 0;
    private int exitTime = 10;// 限定退出时间
    /**
     * Kept here so the count survives moving between activities within one process.
     */
    private int exitCount = 0;// 连续进行退出次数的累计
    private ConfigUtil config;
    /**
     * Loaded from UserDataUtil on the first getUserinfo call; after setUserinfo(null), the next
     * call reloads it.
     */
    private UserInfoModel userinfo = null;
    private Bitmap userAvatarBitmap;// 用户头像, 客服聊天时显示

    /**
     * 本次运行中评分提示是否已被接受或拒绝
     */
    public static boolean hasPinfen = false;

    /**
     * Logs an error but does not throw when called before onCreate, so such callers get null.
     */
    public static GlobalContext getInstance() {
        if (globalContext == null) {
            LogUtils.e("Error");
        }
        return globalContext;
    };

    private ReviewModel reviewModel = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so code run during the SDK setup below can already use getInstance.
        globalContext = this;

        /* 初始化Debug设置 */
        DebugUtil.setDebug(true);
        // In debug mode a shake shows the current API hosts (onSensorChanged); onTerminate
        // unregisters it.
        if (DebugUtil.isDEBUG()) {
            mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            // Each reading arrives at onSensorChanged at the normal delay rate.
            mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }

        // TalkingData
        TalkingDataAppCpa.init(getApplicationContext(), ADTRACKINGAPPID, "");
        AnalyticsConfig.enableEncrypt(true);
        // TalkingData 统计
        TCAgent.LOG_ON = false;
        TCAgent.init(this);
        // TalkingData also records uncaught exceptions.
        TCAgent.setReportUncaughtExceptions(true);

        // umeng设置
        Log.LOG = true;

        config = new ConfigUtil(getApplicationContext());
        // The stored push preference is read on every start: true resumes push and false stops it,
        // after JPush is initialised.
        boolean ispush = config.getPushState();
        JPushInterface.init(getApplicationContext());
        // Keeps at most one JPush notification in the notification bar.
        JPushInterface.setLatestNotificationNumber(getApplicationContext(), 1);
        JPushInterface.setDebugMode(true); // 设置开启日志
        if (ispush) {
            JPushInterface.resumePush(getApplicationContext());
        } else {
            JPushInterface.stopPush(getApplicationContext());
        }

        // 创建默认的ImageLoader配置参数
        imageLoader = getImageLoader(this);
    }

    // 推荐和海淘的名称
    private String recmenuName;
    private String haimenuName;

    public String getRecmenuName() {
        return recmenuName;
    }

    public void setRecmenuName(String recmenuName) {
        this.recmenuName = recmenuName;
    }

    public String getHaimenuName() {
        return haimenuName;
    }

    public void setHaimenuName(String haimenuName) {
        this.haimenuName = haimenuName;
    }

    public String getDismenuName() {
        return dismenuName;
    }

    public void setDismenuName(String dismenuName) {
        this.dismenuName = dismenuName;
    }

    public String getSearchKeyWord() {
        return searchKeyWord;
    }

    public void setSearchKeyWord(String searchKeyWord) {
        this.searchKeyWord = searchKeyWord;
    }

    public int getCurrentIndex() {
        return CurrentIndex;
    }

    public int getExitTime() {
        return exitTime;
    }

    public void setExitTime(int exitTime) {
        this.exitTime = exitTime;
    }

    public int getExitCount() {
        return exitCount;
    }

    public void setExitCount(int exitCount) {
        this.exitCount = exitCount;
    }

    public void setCurrentIndex(int currentIndex) {
        CurrentIndex = currentIndex;
    }

    public UserInfoModel getUserinfo() {
        if (userinfo == null) {
            userinfo = new UserDataUtil(getApplicationContext()).getUserInfo();
        }
        return userinfo;
    }

    public void setUserinfo(UserInfoModel userinfo) {
        this.userinfo = userinfo;
    }

    public Bitmap getUserAvatarBitmap() {
        return userAvatarBitmap;
    }

    public void setUserAvatarBitmap(Bitmap userAvatarBitmap) {
        this.userAvatarBitmap = userAvatarBitmap;
    }

    public ConfigUtil getConfig() {
        return config;
    }

    public void setConfig(ConfigUtil config) {
        this.config = config;
    }

    private boolean isShouldChangeChanel = false;

    public boolean isShouldChangeChanel() {
        return isShouldChangeChanel;
    }

    public void setShouldChangeChanel(boolean isShouldChangeChanel) {
        this.isShouldChangeChanel = isShouldChangeChanel;
    }

    /**
     * Builds a configuration on each call but uses it only when the loader is new or not yet
     * initialised, so later calls return the existing loader unchanged. Settings: thread priority
     * NORM_PRIORITY - 2 = 5 - 2 = 3; disk cache 50 * 1024 * 1024 = 52,428,800 bytes; newest
     * requests first (LIFO); MD5 file names; weak references in memory.
     */
    public static ImageLoader getImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                // 50 MiB
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .memoryCache(new WeakMemoryCache()).build();
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(config);
        } else if (!imageLoader.isInited())
            imageLoader.init(config);
        return imageLoader;
    }

    /**
     * Static, so it is shared by every caller and by the instance set up in onCreate.
     */
    private static ImageLoader imageLoader;
    private SensorManager mSensorManager;

    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();

        // values[0]:X轴，values[1]：Y轴，values[2]：Z轴
        float[] values = event.values;

        // Fires when any axis exceeds ROCKPOWER in absolute value. Gravity alone gives about 9.8
        // m/s² on one axis, so a phone lying still stays below 15, while a shake reading such as x
        // = 16.2 passes.
        if (sensorType == Sensor.TYPE_ACCELEROMETER
                && (Math.abs(values[0]) > ROCKPOWER
                        || Math.abs(values[1]) > ROCKPOWER || Math
                        .abs(values[2]) > ROCKPOWER)) {
            // 应用在前台时显示
            if (!isBackground(getApplicationContext())) {
                // Shows the main API domain and the Go API domain from StaticDataUtil on separate
                // lines.
                UIHelper.showToast(
                        getApplicationContext(),
                        "\ufffd\ufffd\u01f0APIIP\ufffd\u01e3\ufffd" + StaticDataUtil.getMainDomain() + "\n"
                                + "\ufffd\ufffd\u01f0GoApiIp\ufffd\u01e3\ufffd" + StaticDataUtil.getMainGoDomain());
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Threshold in m/s² per axis, set above gravity's roughly 9.8 so that holding the device still
     * does not trigger.
     */
    private final int ROCKPOWER = 15;

    private final String ADTRACKINGAPPID = "YOUR_TALKINGDATA_APP_ID";
    @Override
    public void onTerminate() {
        super.onTerminate();
        // 程序结束时取消sensor的listener
        if (DebugUtil.isDEBUG()) {
            // mSensorManager is assigned only when debug was on in onCreate, so the same check
            // guards this call. Android calls onTerminate only in emulated environments.
            mSensorManager.unregisterListener(this);
        }
    }

   

    /**
     * 判断是否后台运行
     * 
     * @param context
     * @return
     */
    public static boolean isBackground(Context context) {
        // Scans the running processes for this package's process. Returns true only when its
        // importance equals IMPORTANCE_BACKGROUND; it returns false when the process is in any
        // other state or is not found.
        boolean result = false;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    break;
                } else {
                    result = true;
                    break;
                }
            }

        }
        return result;
    }

    /**
     * Created empty on first request and kept until setReviewModel replaces it.
     */
    public ReviewModel getReviewModel() {
        if (reviewModel == null)
            reviewModel = new ReviewModel();

        return reviewModel;
    }

    public void setReviewModel(ReviewModel reviewModel) {
        this.reviewModel = reviewModel;
    }

}
