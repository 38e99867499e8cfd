/*
 * Downloads an update APK from the URL passed in the start intent into a fixed file, and reports
 * progress through one notification. The HTTP callbacks only write the shared field process, which
 * is a percent from 0 to 100 or -1 for failure. A separate thread polls process once a second,
 * redraws the notification and ends the service. When process reaches 100, the thread compares the
 * file's MD5 with the expected value from the intent. If they match, the notification becomes a
 * tap-to-install action; otherwise it reports a failure.
 */
package com.miremex.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.util.FileUtils;
import com.miremex.util.MD5Utils;
import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

public class DownloadService extends Service {

    private File file;
    private String strFilePath;
    private String url;
    /**
     * Matched with contains, so the extra may hold the hash inside a longer string.
     */
    private String apkRemoteMD5;
    NotificationCompat.Builder mBuilder;
    public NotificationManager mNotificationManager;
    private Context context = this;
    /**
     * Every notification uses this same id, so each update replaces the previous one.
     */
    int notifyId = 102;
    /**
     * Written by the HTTP callbacks and read by the polling thread. 0 means waiting, 1 to 99 mean
     * percent done, 100 means finished and -1 means failed.
     */
    private int process = 0;

    static final int STATUS_DOWNLOAD_SUCCESS = 100;
    static final int STATUS_DOWNLOAD_FAIL = -1;

    @Override
    public void onCreate() {

        super.onCreate();
        LogUtils.d("");
    }

    /**
     * init
     */

    private void initDatas(Intent paramIntent) {
        url = paramIntent.getStringExtra("app_update_url");
        // The file name is fixed, so each download overwrites the previous APK.
        file = new File(
                FileUtils.getAppExCardPath(this) + "/" + Environment.DIRECTORY_DOWNLOADS + "/miremex.apk");
        apkRemoteMD5 = paramIntent.getStringExtra("app_update_md5");
        strFilePath = file.getAbsolutePath();
        LogUtils.d(strFilePath);
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent paramIntent, int flags, int startId) {
        LogUtils.d("");
        // A null intent carries no URL, so nothing is initialised and no download starts.
        if (paramIntent == null) {

            return super.onStartCommand(paramIntent, flags, startId);
        }
        // Both of these must run before the thread starts, because it uses mBuilder,
        // mNotificationManager, file and apkRemoteMD5.
        initDatas(paramIntent);
        initNotify();
        new Thread(new Runnable() {

            @Override
            public void run() {
                LogUtils.d("");
                // The loop never ends through this condition. It leaves only through the returns
                // on 100 or -1.
                while (process <= 100 && process >= 0 || process == -1) {
                    if (process == 0) {
                        showProgressNotify("等待下载", "");
                    } else {
                        if (process == 100) {
                            // This check runs on the polling thread after onSuccess has set 100,
                            // so the file is complete when it is hashed.
                            if (apkRemoteMD5.contains(MD5Utils.getMd5ByFile(file))) {
                                showProgressCompleteNotify("下载成功", "点击安装");
                                stopSelf();

                            } else {
                                showProgressNotify("下载失败", "请检查网络连接");
                                stopSelf();

                            }
                            process = 0;
                            return;
                        } else if (process == -1) {
                            showProgressNotify("下载失败", "请检查网络连接");
                            stopSelf();
                            return;
                        } else {
                            showProgressNotify(process);

                        }
                    }
                    try {

                        // The notification refreshes at most once per second, and the end of the
                        // download is noticed up to a second late.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        ).start();
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(context, url, new FileAsyncHttpResponseHandler(file) {

            @Override
            public void onStart() {
                super.onStart();
                LogUtils.d("");
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                // The multiplication happens first in long arithmetic. For example, 512000 bytes
                // of 2048000 gives 51200000 / 2048000 = 25. Dividing first would truncate to 0.
                process = (int) (100 * bytesWritten / totalSize);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File failedFile) {
                process = DownloadService.STATUS_DOWNLOAD_FAIL;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File downloadedFile) {
                LogUtils.d("");
                process = DownloadService.STATUS_DOWNLOAD_SUCCESS;
                LogUtils.d(MD5Utils.getMd5ByFile(downloadedFile));
            }
        }

        );

        // The return value is the default start mode from Service.
        return super.onStartCommand(paramIntent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    public void onDestroy() {
        LogUtils.d("");
        super.onDestroy();
    }

	/*===============notification===============*/

    private void initNotify() {
        // One shared builder is mutated by every show or set method, so fields not reset by a
        // call, such as the content intent, carry over.
        mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setWhen(System.currentTimeMillis()).setContentIntent(getDefalutIntent(0))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT).setOngoing(false)
                .setSmallIcon(R.drawable.ic_miremex);
    }

    public PendingIntent getDefalutIntent(int flags) {
        // It wraps an empty Intent, so tapping during the download opens nothing specific.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, new Intent(), flags);
        return pendingIntent;
    }

    public void showProgressNotify(int process) {
        mBuilder.setContentTitle("下载中...").setContentText("进度:" + process + "%").setTicker("开始下载");
        mBuilder.setProgress(100, process, false);
        mNotificationManager.notify(notifyId, mBuilder.build());

    }

    public void showProgressNotify(long current, long total) {
        int process = (int) (100 * current / total);
        showProgressNotify(process);
    }

    public void showProgressNotify(String title, String text) {
        // A zero maximum removes the progress bar, leaving only the title and text.
        mBuilder.setContentTitle(title).setContentText(text).setProgress(0, 0, false);
        mNotificationManager.notify(notifyId, mBuilder.build());
    }

    /**
     * Updates only the bar and keeps the current title and text.
     */
    public void setNotify(int progress) {
        mBuilder.setProgress(100, progress, false);
        mNotificationManager.notify(notifyId, mBuilder.build());
    }

    public void setNotify(long current, long total) {
        int process = (int) (100 * current / total);
        setNotify(process);
    }

    public void showProgressCompleteNotify(String title, String text) {

        // The notification auto-cancels and vibrates. Tapping it fires ACTION_VIEW on the file Uri
        // with the APK MIME type, which opens the package installer.
        mBuilder.setContentTitle(title).setContentText(text).setProgress(0, 0, false).setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_VIBRATE);
        Intent apkIntent = new Intent();
        apkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        apkIntent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(new File(strFilePath)); // 新建一个URI对象实例
        apkIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Request code 0 keeps this PendingIntent separate from the default one, which uses
        // request code 1.
        PendingIntent contextIntent = PendingIntent.getActivity(this, 0, apkIntent, 0); // 获取PendingIntent实例
        mBuilder.setContentIntent(contextIntent);

        mNotificationManager.notify(notifyId, mBuilder.build());
    }
}
