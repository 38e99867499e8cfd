/*
 * Stores push settings in the private "pushUtil" preferences and applies them to JPush. The
 * switches for sound, vibration, push and quiet time, the quiet hours and the comma-joined tag
 * list are saved with commit and read back with defaults. initTag reads the saved tags, expands
 * them with fixed categories and prefixes, and registers them with an alias taken from the
 * logged-in user. It then installs a notification builder based on the sound and vibration
 * switches. A successful tag registration switches push on.
 */
package com.miremex.util.push;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.DebugUtil;
import com.miremex.library.UserDataUtil;
import com.miremex.library.model.UserInfoModel;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 推送工具类
 */
public class PushUtil {
	private static final String TAG = "PushUtil";
	private SharedPreferences sp;
	private Context context;
	private final String PUSHUTIL = "pushUtil";
	private final String PUSHTAGKEY = "pushTagString";
	private final String PUSHQUIETSTARTTIMEKEY = "pushQuietStartTime";
	private final String PUSHQUIETENDTIMEKEY = "pushQuietEndTime";
	
	/**
	 * 用于保存Push全局开关,默认为true，所有推送都开启
	 */
	private final String PUSHSWITCHKEY = "pushSwitch";
	/**
	 * 用于保存Push免打扰时间段开关,默认为true，所有推送都开启
	 */
	private final String PUSHQUIETSWITCHKEY = "pushQuietSwitch";
	/**
	 * 用于保存Push声音开关,默认为true，所有推送都开启声音
	 */
	private final String PUSHSOUNDSWITCHKEY = "pushSoundSwitch";
	/**
	 * 用于保存Push震动开关,默认为true，所有推送都开启震动
	 */
	private final String PUSHVIRBRATIONSWITCHKEY = "pushVirbrationSwitch";
	
	/**
	 * Reassigned by each setter; every setter commits straight away, so no edit is left pending
	 * between calls.
	 */
	private SharedPreferences.Editor editor;
	private Set<String> tempPushTagSet;
	/**
	 * 可读写打开方式
	 * @param con
	 */
	public PushUtil(Context con) {
		// All settings live in one preferences file opened in private mode.
		sp = con.getSharedPreferences(PUSHUTIL,
				Context.MODE_PRIVATE);
		context = con;
	}

	/**
	 * 设置免打扰的开始时间
	 * 
	 * @param startTime
	 */
	public void setQuietStartTime(int startTime) {
		editor = sp.edit();
		editor.putInt(PUSHQUIETSTARTTIMEKEY, startTime);
		editor.commit();
	}

	/**
	 * 设置免打扰的结束时间
	 * 
	 * @param endTime
	 */
	public void setQuietEndTime(int endTime) {
		editor = sp.edit();
		editor.putInt(PUSHQUIETENDTIMEKEY, endTime);
		editor.commit();
	}

	/**
	 * 获取免打扰的开始时间
	 * 
	 * @return
	 */
	public int getQuietStartTime() {
		// Returns 23 until a start time has been saved; nothing in this class applies the quiet
		// period.
		return sp.getInt(PUSHQUIETSTARTTIMEKEY, 23);
	}

	/**
	 * 获取免打扰的结束时间
	 * 
	 * @return
	 */
	public int getQuietEndTime() {
		// Returns 8 until an end time has been saved.
		return sp.getInt(PUSHQUIETENDTIMEKEY, 8);
	}

	/**
	 * 设置推送消息免打扰开关状态
	 * 
	 * @param state
	 *            开关状态
	 */
	public void setPushQuietTimeSwitchState(boolean state) {
		editor = sp.edit();
		editor.putBoolean(PUSHQUIETSWITCHKEY, state);
		editor.commit();
	}

	/**
	 * 获取推送消息免打扰开关状态
	 * 
	 * @return 开关状态
	 */
	public boolean getPushQuietTimeSwitchState() {
		return sp.getBoolean(PUSHQUIETSWITCHKEY, true);
	}

	// push全局开关
	// /////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 设置推送消息开关状态
	 * 
	 * @param state
	 *            开关状态
	 */
	public void setPushSwitchState(boolean state) {
		editor = sp.edit();
		editor.putBoolean(PUSHSWITCHKEY, state);
		editor.commit();
	}

	/**
	 * 获取推送消息开关状态
	 * 
	 * @return 开关状态
	 */
	public boolean getPushSwitchState() {
		return sp.getBoolean(PUSHSWITCHKEY, true);
	}

	// push声音设置
	// ///////////////////////////////////////////////////////////////////////////////////////////
	public void setPushSoundState(boolean state) {
		editor = sp.edit();
		editor.putBoolean(PUSHSOUNDSWITCHKEY, state);
		editor.commit();
	}

	/**
	 * 获取推送消息声音设置状态
	 * 
	 * @return 开关状态
	 */
	public boolean getPushSoundState() {
		return sp.getBoolean(PUSHSOUNDSWITCHKEY, true);
	}

	// push震动设置
	// ///////////////////////////////////////////////////////////////////////////////////////////
	public void setPushVirbrationState(boolean state) {
		editor = sp.edit();
		editor.putBoolean(PUSHVIRBRATIONSWITCHKEY, state);
		editor.commit();
	}

	/**
	 * 获取推送消息震动设置状态
	 * 
	 * @return 开关状态
	 */
	public boolean getPushVirbrationState() {
		return sp.getBoolean(PUSHVIRBRATIONSWITCHKEY, true);
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 获取推送的标签
	 * 
	 * @return
	 */
	public Set<String> getPushTagSet() {
		// "a,b" gives {a, b} in saved order; a missing or empty value gives an empty set.
		String pushTagString = sp.getString(PUSHTAGKEY, "");
		Set<String> pushTagSet = new LinkedHashSet<String>();
		if (!TextUtils.isEmpty(pushTagString)) {
			String[] pushTagStringArray = pushTagString.split(",");
			for (String pushtag : pushTagStringArray) {
				pushTagSet.add(pushtag);
			}
		}
		return pushTagSet;
	}

	/**
	 * 保存推送的标签
	 * 
	 * @param pushTagSet
	 */
	public void applyPushTag(Set<String> pushTagSet) {
		// Joins tags with commas and no trailing separator, so {a, b} is saved as "a,b" and an
		// empty set as "". A tag that contains a comma would read back as two tags.
		String[] pushTagStringArray = (pushTagSet.toArray(new String[pushTagSet
				.size()]));
		editor = sp.edit();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < pushTagStringArray.length; i++) {
			if (i != (pushTagStringArray.length - 1)) {
				sb.append(pushTagStringArray[i] + ",");
			} else {
				sb.append(pushTagStringArray[i]);
			}
		}
		editor.putString(PUSHTAGKEY, sb.toString());
		editor.commit();
	}
	
	/////////////////////////////////////////////////////////////以下与优化有关////////////////////////////////
	public static boolean isEmpty(String s) {
		// Whitespace-only strings count as empty, not only null and "".
		if (null == s)
			return true;
		if (s.length() == 0)
			return true;
		if (s.trim().length() == 0)
			return true;
		return false;
	}
	/**
	 * 	 此处使用了一个校验的方法，目前只支持中文，英文字母和数字(不区分大小写)，下划线，减号。
	 * @param s
	 * @return
	 */
	public static boolean isValidTagAndAlias(String s) {
		// Allows CJK ideographs in the range shown, digits, ASCII letters, underscore and hyphen;
		// the {0,} quantifier lets the empty string match too.
		Pattern p = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_-]{0,}$");
		Matcher m = p.matcher(s);
		return m.matches();
	}
	///////////////////////////////////////////////////////////以上与优化有关/////////////////////////////////////
	
	//////////////////以下关于 推送////////////////////////////////////////////

	// 获取版本号
	public static String GetVersion(Context context) {
		// Returns "Unknown" when the package lookup fails.
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			String version = info.versionName;
			return version;
		} catch (PackageManager.NameNotFoundException e) {
			return "Unknown";
		}
	}

	/**
	 * 推送样式控制 
	 * 
	 * @param context
	 */
	public void setStyleBasic(Context context) {
		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(
				context);
		// Notifications disappear when tapped.
		builder.statusBarDrawable = R.drawable.ic_launcher;
		builder.notificationFlags = Notification.FLAG_AUTO_CANCEL; // 设置为点击后自动消失
		boolean issounds = getPushSoundState();
		boolean isvibrate = getPushVirbrationState();
		// Sound and vibration both on gives both defaults; if both are off, only the lights
		// default is used.
		if (issounds && isvibrate) {
			builder.notificationDefaults = Notification.DEFAULT_SOUND
					| Notification.DEFAULT_VIBRATE; // 设置为铃声和震动
		} else if (issounds) {
			builder.notificationDefaults = Notification.DEFAULT_SOUND;// 设置铃声
		} else if (isvibrate) {
			builder.notificationDefaults = Notification.DEFAULT_VIBRATE;// 设置震动
		} else {
			builder.notificationDefaults = Notification.DEFAULT_LIGHTS;// 只用呼吸灯
		}
		// Replaces JPush's default builder globally, so it affects every later notification that
		// uses the default style.
		JPushInterface.setDefaultPushNotificationBuilder(builder);
	}

	/**
	 * 推送标签的格式化,在所有的分类前面加   国内_  、海淘_  前缀
	 * @param pushTagSet
	 * @return
	 */
	public Set<String> formatPushTag(Set<String> pushTagSet){
		// The caller's tags come first, then the six fixed categories; duplicates collapse. Each
		// tag is given both prefixes, so {"A"} gives 7 tags and 14 entries, from 国内_A and 海淘_A
		// through to 海淘_业界资讯.
		Set<String> temppushTagSet = new LinkedHashSet<String>() ;
		temppushTagSet.addAll(pushTagSet);
		Set<String> tempSet = new LinkedHashSet<String>();
		// 6个初始标签无论如何都会设置进去的
		temppushTagSet.add("特色推荐");
		temppushTagSet.add("消费提示");
		temppushTagSet.add("今日头条");
		temppushTagSet.add("促销活动");
		temppushTagSet.add("购物攻略");
		temppushTagSet.add("业界资讯");
		if (temppushTagSet != null && temppushTagSet.size() > 0) {
			for (String pushtag : temppushTagSet) {
				tempSet.add("国内_" + pushtag);
				tempSet.add("海淘_" + pushtag);
			}
		}
		return tempSet;
	}
	/**  就是设置别名和标签的
	 * @param context
	 * @param pushTagSet
	 */
	public void setTag(Context context,Set<String> pushTagSet){
		UserInfoModel userInfoModel = UserDataUtil.getInstance(context).getUserInfo(); 
		// Without user info the alias stays empty, and the tags are still sent.
		String alias = "";
		if(userInfoModel!=null){
			alias = "miremex_"+userInfoModel.getUserID();
		}
		// The callback runs later, after JPush replies; only code 0 is treated as success.
		JPushInterface.setAliasAndTags(context, alias,formatPushTag(pushTagSet),new TagAliasCallback() {
			@Override
			public void gotResult(int code, String alias, Set<String> tags) {
				String logs;
				switch (code) {
				case 0:
					logs = "Set tag and alias success, alias = " + alias + "; tags = " + tags;
					DebugUtil.i(TAG, logs);
					// A successful registration turns the push switch on, even if the user had
					// switched it off before.
					setPushSwitchState(true);
					break;
				default:
					logs = "Failed with errorCode = " + code + " alias = " + alias + "; tags = " + tags;
					DebugUtil.e(TAG, logs);
				}
			}
		});
	}
	
	/**
	 * Tags are registered first, then the notification style is set; style setting does not wait
	 * for the tag callback.
	 */
	public void initTag(){
		setTag(context, getPushTagSet());
		setStyleBasic(context);
	}
}
