/*
 * Wraps a private SharedPreferences file named "firsttime" that stores one-time flags: whether the
 * app has run, whether the buy-icon animation and three guides have been shown, and the version
 * name saved at the last first-run update. The first-run and buy-icon checks default to true,
 * while the guide checks default to false. As a result, a fresh install reads as not yet run, with
 * no guide shown. Every setter writes synchronously with commit.
 */
package com.miremex.util;

import android.content.Context;
import android.content.SharedPreferences;

public class FirstTimeUtil {
    Context context;
    SharedPreferences sp;

    public FirstTimeUtil(Context context) {
        this.context = context;
        // Mode 0 is MODE_PRIVATE, which keeps the file readable only by this app.
        sp = context.getSharedPreferences("firsttime", 0);
    }

    /**
     * 设置是否第一次运行程序
     * 
     * @param value
     */
    public void setIsFristTimeRun(boolean value) {
        SharedPreferences.Editor editor = sp.edit();
        // Renaming this key makes every existing install read the default true again, so its next
        // launch counts as a first run.
        editor.putBoolean("firsttimerun162", value);
        editor.commit();
        
        // Every call to setIsFristTimeRun also saves the current version name.
        setLastAppVersion();
    }
    
    
    /**
     * 保存当前AppVersion
     */
    public void setLastAppVersion() {
        SharedPreferences.Editor editor = sp.edit();
        // If the version lookup throws, the commit still runs without the key, which leaves any
        // earlier stored version in place.
        try {
            editor.putString("app_version_name",
                    SystemUtils.getVersionName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.commit();
    }
    
    /**
     * 获取上一次的AppVersion
     * @return
     */
    public String getLastAppVersion() {
        // Returns null until a version has been saved.
        return sp.getString("app_version_name", null);
    }

    /**
     * 判断是否第一次运行程序
     * 
     * @return
     */
    public boolean isFirstTimeRun() {
        return sp.getBoolean("firsttimerun162", true);
    }

    /**
     * 设置是否按显示过购买键的动画
     * 
     * @param value
     */
    public void setIsFristTimeShowBuyiconTips(boolean value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("FristTimeShowBuyiconTips", value);
        editor.commit();
    }

    /**
     * 判断是否第一次显示过购买键的动画
     * 
     * @return
     */
    public boolean isFirstTimeShowBuyiconTips() {
        // Returns true until setIsFristTimeShowBuyiconTips(false) is called.
        return sp.getBoolean("FristTimeShowBuyiconTips", true);
    }

    /**
     * 判断是否显示过商品选择页的引导
     */
    public boolean isGuide02shown() {
        return sp.getBoolean("guide02shown", false);
    }

    public void setGuide02shown(boolean value) {
        sp.edit().putBoolean("guide02shown", value).commit();
    }

    /**
     * 判断是否显示过商家选择页的引导
     */
    public boolean isGuide03shown() {
        return sp.getBoolean("guide03shown", false);
    }

    public void setGuide03shown(boolean value) {
        sp.edit().putBoolean("guide03shown", value).commit();
    }

    /**
     * 判断是否显示过详情页弹出菜单的引导
     */
    public boolean isGuideOfPopMenushown() {
        return sp.getBoolean("guideofpopmenushown", false);
    }

    public void setGuideOfPopMenushown(boolean value) {
        sp.edit().putBoolean("guideofpopmenushown", value).commit();
    }
}
