package com.miremex.jdtejia.model;

import android.graphics.drawable.Drawable;
import android.util.Log;

public class AppPromotionInfo {
	private static final String TAG = "AppPromotionInfo";
	public String appName="";
    public String appIntro="";
    /**
     * Plain file name of the icon, for example "ic_miremex.png".
     */
    public String iconName=""; //icon file name
    public String downUrl="";  // download url of the apk file
    public String packageName="";
    public String versionName="";
    public int versionCode=0;
    public Drawable appIcon=null;

    /**
     * Writes the app's details to the verbose log.
     */
    public void print(){
    	Log.v(TAG, appName+" Package:"+packageName);
    	Log.v(TAG, appName+" versionName:"+versionName);
    	Log.v(TAG, appName+" versionCode:"+versionCode);
    	Log.v(TAG, appName+" appIntro:"+appIntro);
    }
}
