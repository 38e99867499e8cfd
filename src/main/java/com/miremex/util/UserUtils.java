/*
 * Static login-state helpers backed by one UserDataUtil built from the global context when the
 * class loads. login sets the flag and requests the user's collect info, and logout clears the
 * flag, the collect list and the stored user data.
 */
package com.miremex.util;

import android.content.Context;

import com.miremex.library.UserDataUtil;
import com.miremex.util.net_data.CollectInfo;

/**
 * 用户的工具类 
 * 	
 */
public class UserUtils {

	/**
	 * Throwing here keeps the class static-only, even if the constructor is reached by reflection.
	 */
	private UserUtils() {
		throw new UnsupportedOperationException("cannot be instantiated by default constructor");
	}
	
	private static Context context = GlobalContext.getInstance();
	private static UserDataUtil userDataUtil = new UserDataUtil(context);
	
	public static boolean isLogin() {
		return userDataUtil.isLogin();
	}
	
	public static void login() {
		userDataUtil.setLoginState(true);
		CollectInfo collectInfo = CollectInfo.getInstance(context);
		collectInfo.getCollectInfoList(0, 500, userDataUtil.getUserID(), 0, null);
	}
	
	public static void logout() {
		userDataUtil.setLoginState(false);
		CollectInfo collectInfo = CollectInfo.getInstance(context);
		collectInfo.clearCollectInfoList(context);
		userDataUtil.clearUserdate();
	}
}
