/*
 * Helpers around JPush: they check tag format, read the app key and version from the package, set
 * how push notifications alert the user, and register the device's tag set. setTag reads the saved
 * tag text from ConfigUtil. It then registers either a placeholder tag whose result is ignored, or
 * the formatted tag list with a callback that writes success and retry flags back into ConfigUtil.
 * setStyleBasic likewise reads the sound and vibration switches from ConfigUtil and installs the
 * resulting builder as the JPush default.
 */
package com.miremex.jdgouwuzhushou.util.push;

import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.miremex.library.ConfigUtil;
import com.miremex.library.DebugUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Push帮助类
 * 
 */
public class PushUtil {
	public static final String KEY_APP_KEY = "JPUSH_APPKEY";

	public static final String PREFS_NAME = "JPUSH_EXAMPLE";
	public static final String PREFS_DAYS = "JPUSH_EXAMPLE_DAYS";
	public static final String PREFS_START_TIME = "PREFS_START_TIME";
	public static final String PREFS_END_TIME = "PREFS_END_TIME";

	private static final String TAG = "PushUtil";

	/**
	 * True for null, empty, or whitespace-only text such as "  ".
	 */
	public static boolean isEmpty(String s) {
		if (null == s)
			return true;
		if (s.length() == 0)
			return true;
		if (s.trim().length() == 0)
			return true;
		return false;
	}

	public static boolean isValidTagAndAlias(String s) {
		Pattern p = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_-]{0,}$");
		Matcher m = p.matcher(s);
		return m.matches();
	}

	// 取得AppKey
	public static String getAppKey(Context context) {
		Bundle metaData = null;
		String appKey = null;
		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			if (null != ai)
				metaData = ai.metaData;
			if (null != metaData) {
				appKey = metaData.getString(KEY_APP_KEY);
				// A key that is present but not exactly 24 characters long is returned as null,
				// the same as a missing key, missing meta-data or unknown package.
				if ((null == appKey) || appKey.length() != 24) {
					appKey = null;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {

		}
		return appKey;
	}

	// 取得版本号
	public static String GetVersion(Context context) {
		try {
			PackageInfo manager = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			return manager.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Fallback text returned when the package cannot be found.
			return "Unknown";
		}
	}

	// 设置通知提示方式 - 基础属性
	public static void setStyleBasic(Context context) {
		ConfigUtil config = new ConfigUtil(context);

		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(
				context);

		// Auto-cancel removes the notification once the user taps it.
		builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
		boolean issounds = config.getSoundsState();
		boolean isvibrate = config.getVibrationState();

		// Sound and vibration each follow their own switch; with both switched off, the
		// notification uses lights only.
		if (issounds && isvibrate) {
			builder.notificationDefaults = Notification.DEFAULT_SOUND
					| Notification.DEFAULT_VIBRATE;
		} else if (issounds) {
			builder.notificationDefaults = Notification.DEFAULT_SOUND;
		} else if (isvibrate) {
			builder.notificationDefaults = Notification.DEFAULT_VIBRATE;
		} else {
			builder.notificationDefaults = Notification.DEFAULT_LIGHTS;
		}

		JPushInterface.setDefaultPushNotificationBuilder(builder);
	}

	// 标签格式化
	public static List<String> formatPushTag(List<String> list) {
		// The list argument is not read; the result is always the one fixed tag, plus a second tag
		// when DebugUtil.isDEBUG() is true.
		List<String> newlist = new ArrayList<>();
		newlist.add("国内_商城_京东");
		if (DebugUtil.isDEBUG()) {
			newlist.add("测试");
		}
		return newlist;
	}

	// tag 回调
    static class callback implements TagAliasCallback {

        /**
         * The result of the placeholder registration is discarded, so no tag state or retry flag
         * is recorded for it.
         */
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {

        }

    }
	// 设置标签
	public static void setTag(final Context context) {

		final ConfigUtil config = new ConfigUtil(context);

		// LinkedHashSet keeps the tags in list order and drops duplicates.
		Set<String> tagSet = new LinkedHashSet<String>();
		String tag = config.getPushTag().toString();

		// An empty saved tag registers the single tag "null" with a null alias.
		if (TextUtils.isEmpty(tag)) {
			tagSet.add("null");
            JPushInterface.setAliasAndTags(context, null, tagSet, new callback());

		} else {
			// This branch runs to the end of the method, and it is the only one whose callback
			// records success or retry state in ConfigUtil.
			List<String> formatlist = formatPushTag(config.getPushTagList());
			for (String sTagItme : formatlist) {
				// A tag that fails the format check is only logged; it is still added and sent.
				if (!PushUtil.isValidTagAndAlias(sTagItme)) {
					DebugUtil.i("tagerr",sTagItme);
				}
				tagSet.add(sTagItme);
			}

		// Push: 设置 tag 回调
		JPushInterface.setAliasAndTags(context, null, tagSet,
				new TagAliasCallback() {
					@Override
					public void gotResult(int responseCode, String token,
										  Set<String> temp) {
						String logs;
						// Code 0 marks the tags as set and clears the retry flag. Any other code
						// leaves the tag state as it was and sets the retry flag in ConfigUtil.
						switch (responseCode) {
						case 0:
							logs = "Set tag and alias success, alias = " + token
									+ "; tags = " + temp;
                            DebugUtil.i(TAG, logs);
							config.setPushTagState(true);
							config.setShouldPushTagRetry(false);
							break;
						default:
							logs = "Failed with errorCode = " + responseCode
									+ " alias = " + token + "; tags = " + temp;
                            DebugUtil.e(TAG, logs);
							config.setShouldPushTagRetry(true);
						}
					}
				});
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		tm.getDeviceId();
		config.getPushTag().toString();
		config.getPushTag().toString();
}
	}
}
