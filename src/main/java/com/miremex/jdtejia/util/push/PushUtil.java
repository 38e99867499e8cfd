/*
 * Static helpers around the JPush SDK: string checks, reading the app key and version name from
 * the package, choosing the default notification style from the user's sound and vibration
 * settings, and registering push tags. setTag builds the tag set, checks each tag only for
 * logging, and calls JPushInterface.setAliasAndTags with a null alias. The SDK reports the outcome
 * later through a callback, which writes the tag state and the retry flag into ConfigUtil.
 */
package com.miremex.jdtejia.util.push;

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

public class PushUtil {
	private final static String TAG = "PushUtil";
	public static final String PREFS_NAME = "JPUSH_EXAMPLE";
	public static final String PREFS_DAYS = "JPUSH_EXAMPLE_DAYS";
	public static final String PREFS_START_TIME = "PREFS_START_TIME";
	public static final String PREFS_END_TIME = "PREFS_END_TIME";
	public static final String KEY_APP_KEY = "JPUSH_APPKEY";

	/**
	 * True for null, for "" and for strings that trim to nothing, such as "  " or "\t"; false once
	 * any visible character is present.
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
	// 校验Tag Alias 只能是数字、英文字母、中文、下划线和连字符

	public static boolean isValidTagAndAlias(String s) {
		// The whole string must match, and {0,} also accepts the empty string; the first range is
		// the CJK unified ideograph block. The pattern is compiled again on every call.
		Pattern p = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_-]{0,}$");
		Matcher m = p.matcher(s);
		return m.matches();
	}
	public static String getAppKey(Context context) {
		Bundle metaData = null;
		String appKey = null;
		try {
			// Reads the application's manifest meta-data, which GET_META_DATA makes available on
			// the returned ApplicationInfo.
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			if (null != ai)
				metaData = ai.metaData;
			if (null != metaData) {
				appKey = metaData.getString(KEY_APP_KEY);
				// Only a key of exactly 24 characters is returned. A missing key, a key of any
				// other length, absent meta-data or a failed package lookup all give null.
				if ((null == appKey) || appKey.length() != 24) {
					appKey = null;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {

		}
		return appKey;
	}
	static public String GetVersion(Context context) {
		// Stays "Unknown" only when the package lookup fails; otherwise the manifest versionName
		// is returned.
		String pkName = "Unknown";
		try {
			PackageInfo i = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			pkName = i.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return pkName;
	}

	public static void setStyleBasic(Context context) {
		ConfigUtil config = new ConfigUtil(context);
		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(
				context);
		builder.notificationFlags = Notification.FLAG_AUTO_CANCEL; // 设置为点击后自动消失
		boolean issounds = config.getSoundsState(); // 取得声音状态
		boolean isvibrate = config.getVibrationState();// 取得震动状态
		// Four cases map the two settings to notification defaults: both on gives sound and
		// vibration, one on gives just that one, and both off falls back to the lights.
		if (issounds && isvibrate) {
			// 既有铃声也有震动
			builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE; // 设置为声音与震动都要默认
		} else {
			if (issounds) {
				// 有声无震
				builder.notificationDefaults = Notification.DEFAULT_SOUND; // 设置为铃声
			} else {
				if (isvibrate) {
					// 有震无声
					builder.notificationDefaults = Notification.DEFAULT_VIBRATE; // 设置为震动
				} else {
					// 无震无声
					builder.notificationDefaults = Notification.DEFAULT_LIGHTS; // 设置为呼吸灯闪烁
				}
			}
		}
		// Registers the builder as the SDK's default basic notification builder, so the flags
		// chosen above apply to it.
		JPushInterface.setDefaultPushNotificationBuilder(builder);
	}
	/**
	 * 处理推送tag，返回必须的tag列表
	 * 
	 * @param list
	 */
	public static List<String> formatPushTag(List<String> list) {
		// The result depends only on DebugUtil.isDEBUG(): one fixed tag, plus a second when debug
		// is on.
		List<String> newlist = new ArrayList<String>();
		newlist.add("国内_商城_京东");
		if (DebugUtil.isDEBUG()) {
			newlist.add("测试");
		}
		return newlist;
	};
	public static void setTag(final Context context) {
		final ConfigUtil config = new ConfigUtil(context); // 快捷帮助类
		Set<String> tagSet = new LinkedHashSet<String>();
		String tag = config.getPushTag().toString();
		// TextUtils.isEmpty is true only for null or "", so a tag string of spaces takes the else
		// branch.
		if (TextUtils.isEmpty(tag)) {
			tagSet.add("null");
			JPushInterface.setAliasAndTags(context, null, tagSet,
					new callback()); // 判断tag是否为空，如果为空，则执行一个无Tag调用，实现对Tag的排斥
		} else {
			List<String> formatlist = PushUtil.formatPushTag(config
					.getPushTagList()); // 处理tag，得到必须的tag列表
			// Tags that fail isValidTagAndAlias are only logged and are still added; the
			// LinkedHashSet drops duplicates and keeps the list order.
			for (String sTagItme : formatlist) {
				if (!PushUtil.isValidTagAndAlias(sTagItme)) {
					DebugUtil.i("tagerr", sTagItme);
				}
				tagSet.add(sTagItme);
			}
			JPushInterface.setAliasAndTags(context, null, tagSet,
					new TagAliasCallback() {

						@Override
						public void gotResult(int code, String alias,
								Set<String> tags) {
							String logs;
							// Runs after the SDK answers. Code 0 marks the tags as set and clears
							// the retry flag; any other code leaves the tag state as it was and
							// sets the retry flag.
							switch (code) {
							case 0:
								logs = "Set tag and alias success, alias = "
										+ alias + "; tags = " + tags;
								DebugUtil.i(TAG, logs);
								config.setPushTagState(true);
								config.setShouldPushTagRetry(false);
								break;
							default:
								logs = "Failed with errorCode = " + code
										+ " alias = " + alias + "; tags = "
										+ tags;
								DebugUtil.e(TAG, logs);
								config.setShouldPushTagRetry(true);
								break;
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
