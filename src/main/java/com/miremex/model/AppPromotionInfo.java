/*
 * Holds the details of one promoted app: name, intro, icon, download URL, package and version. It
 * is a plain public-field holder, and print() logs its main values.
 */
package com.miremex.model;

import android.graphics.drawable.Drawable;
import android.util.Log;

public class AppPromotionInfo {

	private static final String TAG = "AppPromotionInfo";
	public String appName = "";
	public String appIntro = "";
	public String iconName = "";
	public String downUrl = "";
	public String packageName = "";
	public String versionName = "";
	public int versionCode = 0;
	public Drawable appIcon = null;

	
	
	/**
	 * Writes four verbose log lines, each prefixed with appName, so lines from several apps can be
	 * told apart.
	 */
	public void print() {
		Log.v(TAG, appName + " " + "Package:" + packageName);
		Log.v(TAG, appName + " " + "versionName:" + versionName);
		Log.v(TAG, appName + " " + "versionCode:" + versionCode);
		Log.v(TAG, appName + " " + "appIntro:" + appIntro);
	}

}
