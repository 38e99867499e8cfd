/*
 * Static helpers over system services: checking whether a service class is among the running
 * services, reading the app's version name, and hiding the soft keyboard of an activity's focused
 * view.
 */
package com.miremex.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SystemUtils {

    /**
     * 服务是否在运行
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. The match is on the fully qualified
        // class name only.
        for (ActivityManager.RunningServiceInfo serviceInfo : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(serviceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Declares NameNotFoundException, so callers must catch it even though the package asked for
     * is the app's own.
     */
    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    /**
     * 隐藏软键盘; nothing happens when no view has the focus.
     */
    public static void hiddenKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The focused view's window token tells which window's keyboard to hide; flag 0 adds
            // no extra conditions.
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
