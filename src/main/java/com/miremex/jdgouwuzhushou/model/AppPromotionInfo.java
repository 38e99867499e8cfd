/*
 * Plain record for an app to promote: the first four fields hold display and download data, the
 * rest hold installed-package details, and print logs name, package, version and intro at verbose
 * level.
 */
package com.miremex.jdgouwuzhushou.model;

import android.graphics.drawable.Drawable;
import android.util.Log;

public class AppPromotionInfo {
    private final static String TAG = "AppPromotionInfo";
    public String appName = "";
    public String appIntro = "";
    public String iconName = "";
    public String downUrl = "";

    public String packageName = "";
    public String versionName = "";
    public int versionCode = 0;
    public Drawable appIcon = null;

    public void print() {
        Log.v(TAG, appName + " Package:" + packageName);
        Log.v(TAG, appName + " versionName:" + versionName);
        Log.v(TAG, appName + " versionCode:" + versionCode);
        Log.v(TAG, appName + " appIntro:" + appIntro);
    }
}
