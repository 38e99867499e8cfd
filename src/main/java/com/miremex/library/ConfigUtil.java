/*
 * Keeps the app's settings and session values in the private SharedPreferences file "bybconfig",
 * with one getter and one setter per key. Each getter's second argument is the value it returns
 * until something is stored under that key. Callers mostly share one instance through getInstance,
 * but the constructor is public, and PingUtil builds its own instance; every instance that opens
 * this file name reads the same values. The push-tag methods keep a comma-joined list under the
 * single key "pushTag". getApi and getGoApi split a comma-joined string into an array.
 */
package com.miremex.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ConfigUtil {
	/**
	 * Created on the first getInstance call. Later calls return this same object whatever context
	 * they pass.
	 */
	private static ConfigUtil configUtil = null;
	private Context context;
	private SharedPreferences sp;
	/**
	 * Every setter replaces this with a fresh sp.edit(). It matters only until that setter commits
	 * or applies.
	 */
	private SharedPreferences.Editor editor;
	private final String TEXTSIZEKEY = "textsize";
	private final String SWIPEBACKKEY = "swipeback";
	
	/**
	 * Creates the shared instance lazily, so only the first caller's context is kept.
	 */
	public static ConfigUtil getInstance(Context context){
		if(configUtil == null){
			configUtil = new ConfigUtil(context);
		}
		return configUtil;
	}

	/**
	 * With a null context, sp stays null and every later getter or setter on this instance throws
	 * NullPointerException, so pass a non-null context.
	 */
	public ConfigUtil(Context context) {
		if (context != null) {
			this.context = context;
			sp = this.context.getSharedPreferences("bybconfig",
					Context.MODE_PRIVATE);
		}
	}

	/**
	 * 设置是否左右滑动返回
	 * 
	 * @param swipeBack
	 */
	public void setSwipeBack(boolean swipeBack) {
		editor = sp.edit();
		editor.putBoolean(SWIPEBACKKEY, swipeBack);
		// commit writes to disk before returning, so the value is stored when the setter ends.
		// Most setters below follow the same pattern.
		editor.commit();
	}

	/**
	 * 是否左右滑动返回
	 * 
	 * @return
	 */
	public boolean IsSwipeBack() {
		// Reads false until setSwipeBack stores a value.
		return sp.getBoolean(SWIPEBACKKEY, false);
	}

	/**
	 * 设置字体大小
	 * 
	 * @param textSize
	 */
	public void setTextSize(int textSize) {
		editor = sp.edit();
		editor.putInt(TEXTSIZEKEY, textSize);
		editor.commit();
	}
	
	/**
	 * 获取字体大小
	 * 
	 * @return
	 */

	public int getTextSize() {
		// Returns 100 until a size is stored. getWebViewTextSize uses the same default under a
		// separate key.
		return sp.getInt(TEXTSIZEKEY, 100);
	}
	
	public void setDeviceInfoState(boolean value){
		editor = sp.edit();
		editor.putBoolean("hasSendDeviceInfo", value);
		// apply updates the in-memory values at once and writes to disk in the background, unlike
		// the commit used by most setters. A read right after this call still sees the new value.
		editor.apply();
	}
	
	@SuppressLint("NewApi")
	public boolean getPushTagState(){
		// Reads the same key that setPushTagState writes, with false until it is set.
		return sp.getBoolean("hasPushTag1.2.1", false);
	}
	
	@SuppressLint("NewApi")
	public void setPushTagState(boolean value){
		editor = sp.edit();
		editor.putBoolean("hasPushTag1.2.1", value);
		editor.apply();
	}
	
	public void setShouldPushTagRetry(boolean value){
		editor = sp.edit();
		editor.putBoolean("ShouldPushTagRetry", value);
		editor.commit();
	}
	
	public boolean getShouldPushTagRetry(){
		return sp.getBoolean("ShouldPushTagRetry", false);
	}
	
	public boolean getDeviceInfoState(){
		return sp.getBoolean("hasSendDeviceInfo", false);
	}
	
	/**
	 * All three push-switch setters write "pushon". getPushState reads it with a default of true,
	 * so push counts as on until it is turned off.
	 */
	public void SetPushSwitchState(boolean value){
		editor = sp.edit();
		editor.putBoolean("pushon", value);
		editor.commit();
	}
	
	public void SetPushSwitchOn(){
		editor = sp.edit();
		editor.putBoolean("pushon", true);
		editor.commit();
	}
	
	public void SetPushSwitchOff(){
		editor = sp.edit();
		editor.putBoolean("pushon", false);
		editor.commit();
	}
	
	public boolean getPushState(){
		return sp.getBoolean("pushon", true);
	}
	
	public void setSoundsState(boolean value){
		editor = sp.edit();
		editor.putBoolean("Sounds", value);
		editor.commit();
	}
	
	public void SetSoundsOn(){
		editor = sp.edit();
		editor.putBoolean("Sounds", true);
		editor.commit();
	}
	
	public void SetSoundsOff(){
		editor = sp.edit();
		editor.putBoolean("Sounds", false);
		editor.commit();
	}
	
	/**
	 * Reads true until a value is stored. The vibration and quiet-time flags also default to true.
	 */
	public boolean getSoundsState(){
		return sp.getBoolean("Sounds", true);
	}
	
	public void SetVibrationState(boolean value){
		editor = sp.edit();
		editor.putBoolean("vibration", value);
		editor.commit();
	}
	
	public void SetVibrationOn(){
		editor = sp.edit();
		editor.putBoolean("vibration", true);
		editor.commit();
	}
	
	public void SetVibrationOff(){
		editor = sp.edit();
		editor.putBoolean("vibration", false);
		editor.commit();
	}
	
	public boolean getVibrationState(){
		return sp.getBoolean("vibration", true);
	}
	
	public void setQuietTimeState(boolean value){
		editor = sp.edit();
		editor.putBoolean("quiettime", value);
		editor.commit();
	}
	
	public void SetQuietTimeOn(){
		editor = sp.edit();
		editor.putBoolean("quiettime", true);
		editor.commit();
	}
	
	public void SetQuietTimeOff(){
		editor = sp.edit();
		editor.putBoolean("quiettime", false);
		editor.commit();
	}
	
	public boolean getQuietTimeState(){
		return sp.getBoolean("quiettime", true);
	}
	
	public void setQuietTimeStart(int value){
		editor = sp.edit();
		editor.putInt("quiettimestart", value);
		editor.commit();
	}
	
	public int getQuietTimeStart(){
		// Returns 23 for the start until one is stored, and getQuietTimeEnd returns 8. Any int is
		// stored as given, because no range is checked here.
		return sp.getInt("quiettimestart", 23);
	}
	
	public void setQuietTimeEnd(int value){
		editor = sp.edit();
		editor.putInt("quiettimeend", value);
		editor.commit();
	}
	
	public int getQuietTimeEnd(){
		return sp.getInt("quiettimeend", 8);
	}
	
	public void setIsBigImage(boolean value){
		editor = sp.edit();
		editor.putBoolean("isbigimage", value);
		editor.commit();
	}
	
	public boolean getIsBigImage(){
		return sp.getBoolean("isbigimage", false);
	}
	
	public void setIsNoImage(boolean value){
		editor = sp.edit();
		editor.putBoolean("isnoimage", value);
		editor.commit();
	}
	
	public boolean getIsNoImage(){
		// The no-image flag defaults to true, while the big-image flag defaults to false.
		return sp.getBoolean("isnoimage", true);
	}
	
	/**
	 * Returns a new StringBuffer that holds the stored comma-joined tags, or an empty one when
	 * none are stored. Changing the buffer does not change the stored value.
	 */
	public StringBuffer getPushTag(){
		StringBuffer sb = new StringBuffer();
		String str = sp.getString("pushTag", "");
		sb.append(str);
		return sb;
	}
	
	
	/**
	 * Puts tag and a comma in front of the stored list unless tag already appears anywhere in the
	 * stored string. Example: from "", addPushTag("a") stores "a,", then addPushTag("b") stores
	 * "b,a,", and a second addPushTag("a") stores nothing.
	 */
	public void addPushTag(String tag){
		StringBuffer sb = new StringBuffer();
		sb.append(getPushTag());
		if(!sb.toString().contains(tag)){
			editor = sp.edit();
			editor.putString("pushTag", tag+","+sb);
			editor.commit();
		}
	}
	
	/**
	 * Puts tag in front like addPushTag but skips the containment check, so the same tag can end
	 * up stored more than once.
	 */
	public void setPushTags(String tag){
		StringBuffer sb = new StringBuffer();
		sb.append(getPushTag());
		editor = sp.edit();
		editor.putString("pushTag", tag+","+sb);
		editor.commit();
	}
	
	/**
	 * String.split drops trailing empty parts, so "b,a," gives [b, a]. An empty stored string
	 * gives a list with one empty string.
	 */
	public List<String> getPushTagList(){
		List<String> taglist = new ArrayList<String>();
		StringBuffer sb = new StringBuffer();
		sb.append(getPushTag());
		String[] sbarr = sb.toString().split(",");
		for(int i=0;i<sbarr.length;i++){
			taglist.add(sbarr[i]);
		}
		
		return taglist;
	}
	
	/**
	 * Removes every entry that contains tag. After each removal, i steps back so the entry that
	 * shifted into slot i is checked too.
	 */
	public void delePushTag(String tag){
		List<String> taglist = getPushTagList();
		for(int i=0;i<taglist.size();i++){
			if(taglist.get(i).contains(tag)){
				taglist.remove(i);
				i--;
			}
		}
		editor = sp.edit();
		// List.toString gives "[b, a]". Stripping the brackets and every space stores "b,a",
		// without the trailing comma that addPushTag leaves.
		editor.putString("pushTag", taglist.toString().replace("[", "").replace("]", "").replace(" ", ""));
		editor.commit();
	}
	
	public void clearPushTag(){
		editor = sp.edit();
		// After this call, getPushTagList returns a single empty entry, not an empty list.
		editor.putString("pushTag", "");
		editor.commit();
	}
	
	/**
	 * 设置用户名
	 * 
	 * @param username
	 */
	public void setUserName(String username){
		editor = sp.edit();
		editor.putString("username", username);
		editor.commit();
	}

	/**
	 * 获取用户名
	 * 
	 * @return
	 */
	public String getUserName(){
		return sp.getString("username", "");
	}
	
	/**
	 * 设置登录密码
	 * 
	 * @param password
	 */
	public void setPassword(String password){
		editor = sp.edit();
		// Stores the string that BaseUtil.enCode returns rather than the password as given.
		// getPassword passes the stored value back through BaseUtil.deCode.
		editor.putString("password", BaseUtil.enCode(password));
		editor.commit();
	}
	
	/**
	 * 获取登录密码
	 * 
	 * @return
	 */
	public String getPassword(){
		String password = sp.getString("password", "");
		// An empty value, including the case where nothing is stored, is returned as is without
		// calling BaseUtil.deCode.
		if(!password.equals("")){
			password = BaseUtil.deCode(password);
		}
		return password;
	}
	
	/**
	 * 设置Map<String,String>的值
	 * 
	 * @param map
	 */
	public void setMapValue(Map<String,String> map){
		// Every entry goes into one editor and is saved by a single commit. Each value is put as a
		// string under its own key.
		editor = sp.edit();
		Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
		while(iter.hasNext()){
			Map.Entry<String, String> entry = iter.next();
			String key = entry.getKey();
			String val = entry.getValue();
			editor.putString(key, val);
		}
		editor.commit();
	}
	
	/**
	 * 获得sharedPretference中的值
	 * 
	 * @param key
	 * @param defaultvalue
	 */
	public String getValue(String key, String defaultvalue){
		// Reads any string key, such as those written by setMapValue. If the key holds a value of
		// another type, getString throws ClassCastException.
		return sp.getString(key, defaultvalue);
	}
	
	public void setAutoLogin(boolean value){
		editor = sp.edit();
		editor.putBoolean("autologin", value);
		editor.commit();
	}
	
	public boolean getAutoLoginState(){
		return sp.getBoolean("autologin", false);
	}
	
	public void setLoginState(boolean value){
		editor = sp.edit();
		editor.putBoolean("loginstate", value);
		editor.commit();
	}
	
	public boolean getLoginState(){
		// Reads false until setLoginState stores true. The auto-login and manual-login flags also
		// default to false.
		return sp.getBoolean("loginstate", false);
	}
	
	public void setUserID(String value){
		editor = sp.edit();
		editor.putString("userid", value);
		editor.commit();
	}
	
	public String getUserID(){
		return sp.getString("userid", "");
	}
	
	public void setRecShouldRefresh(boolean value){
		editor = sp.edit();
		editor.putBoolean("recShouldRefresh", value);
		editor.commit();
	}
	
	public boolean getRecShouldRefresh(){
		// The three ShouldRefresh flags and the three TimeoutRetry flags each have their own key
		// and default to false.
		return sp.getBoolean("recShouldRefresh", false);
	}
	
	public void setDisShouldRefresh(boolean value){
		editor = sp.edit();
		editor.putBoolean("disShouldRefresh", value);
		editor.commit();
	}
	
	public boolean getDisShouldRefresh(){
		return sp.getBoolean("disShouldRefresh", false);
	}
	
	public void setHaiShouldRefresh(boolean value){
		editor = sp.edit();
		editor.putBoolean("haiShouldRefresh", value);
		editor.commit();
	}
	
	public boolean getHaiShouldRefresh(){
		return sp.getBoolean("haiShouldRefresh", false);
	}
	
	public void setManualLogin(boolean value){
		editor = sp.edit();
		editor.putBoolean("ManualLogin", value);
		editor.commit();
	}
	
	public boolean getManualLogin(){
		return sp.getBoolean("ManualLogin", false);
	}
	
	public void setIsCanRefresh(boolean value){
		editor = sp.edit();
		editor.putBoolean("IsCanRefresh", value);
		editor.commit();
	}
	
	public boolean getIsCanRefresh(){
		// Unlike most flags here, this one reads true until it is set.
		return sp.getBoolean("IsCanRefresh", true);
	}
	
	public void setDetailTips(boolean value){
		editor = sp.edit();
		editor.putBoolean("DetailTips", value);
		editor.commit();
	}
	
	public boolean getDetailTips(){
		return sp.getBoolean("DetailTips", false);
	}
	
	public void setWebTips(boolean value){
		editor = sp.edit();
		editor.putBoolean("WebTips", value);
		editor.commit();
	}
	
	public boolean getWebTips(){
		return sp.getBoolean("WebTips", false);
	}
	
	public void setRecTimeoutRetry(boolean value){
		editor = sp.edit();
		editor.putBoolean("RecTimeoutRetry", value);
		editor.commit();
	}
	
	public boolean getRecTimeoutRetry(){
		return sp.getBoolean("RecTimeoutRetry", false);
	}
	
	public void setDisTimeoutRetry(boolean value){
		editor = sp.edit();
		editor.putBoolean("DisTimeoutRetry", value);
		editor.commit();
	}
	
	public boolean getDisTimeoutRetry(){
		return sp.getBoolean("DisTimeoutRetry", false);
	}
	
	public void setHaiTimeoutRetry(boolean value){
		editor = sp.edit();
		editor.putBoolean("HaiTimeoutRetry", value);
		editor.commit();
	}
	
	public boolean getHaiTimeoutRetry(){
		return sp.getBoolean("HaiTimeoutRetry", false);
	}
	
	public boolean isFirstRun(){
		// Reads true until setIsntFirstRun stores false. No method of this class stores true
		// again.
		return sp.getBoolean("isfirstrun", true);
	}
	
	public void setIsntFirstRun(){
		editor = sp.edit();
		editor.putBoolean("isfirstrun", false);
		editor.commit();
	}
	
	public boolean hasNewVersion(){
		return sp.getBoolean("hasNewVersion", false);
	}
	
	public void sethasNewVersion(boolean flag){
		editor = sp.edit();
		editor.putBoolean("hasNewVersion", flag);
		editor.commit();
	}
	
	public String getNewVersion(){
		return sp.getString("NewVersion", "");
	}
	
	public void setNewVersion(String value){
		editor = sp.edit();
		editor.putString("NewVersion", value);
		editor.commit();
	}
	
	public boolean isThisVersionFirstRun(){
		// Works like isFirstRun but under its own key, so it is tracked apart from the general
		// first-run flag.
		return sp.getBoolean("isThisVersionfirstrun131", true);
	}
	
	public void setIsntThisVersionFirstRun(){
		editor = sp.edit();
		editor.putBoolean("isThisVersionfirstrun131", false);
		editor.commit();
	}
	
	public void setMallData(String mallData){
		editor = sp.edit();
		editor.putString("malldata", mallData);
		editor.commit();
	}
	
	public String getMallData(){
		return sp.getString("malldata", "");
	}
	
	public void setApi(String api){
		editor = sp.edit();
		editor.putString("api", api);
		editor.commit();
	}
	
	/**
	 * Returns null when nothing is stored, a one-element array when there is no comma, and the
	 * split parts otherwise. For example, "a:80,b" gives [a:80, b]. Callers must handle null.
	 */
	public String[] getApi(){
		String temp = sp.getString("api", "");
		String[] api=null;
		if(!"".equals(temp)){
			if(temp.contains(",")){
				api= temp.split(",");
			}else{
				api =new String[]{temp} ;
			}
		}
		return api;
	}
	
	public void setGoApi(String api){
		editor = sp.edit();
		editor.putString("goapi", api);
		editor.commit();
	}
	
	/**
	 * Parses the "goapi" key the same way getApi parses "api". PingUtil uses the length of this
	 * array as its number of tries.
	 */
	public String[] getGoApi(){
		String temp = sp.getString("goapi", "");
		String[] api=null;
		if(!"".equals(temp)){
			if(temp.contains(",")){
				api= temp.split(",");
			}else{
				api =new String[]{temp} ;
			}
		}
		return api;
	}
	
	public void setApiVersion(int version){
		editor = sp.edit();
		editor.putInt("apiversion", version);
		editor.commit();
	}
	
	public int getApiVersion(){
		// Returns 1 until a version is stored.
		return sp.getInt("apiversion", 1);
	}
	
	public boolean getISshouldCheckApiInfo() {
		return sp.getBoolean("ISshouldCheckApiInfo", false);
	}
	
	public void setISshouldCheckApiInfo(boolean value) {
		editor = sp.edit();
		editor.putBoolean("ISshouldCheckApiInfo", value);
		editor.commit();
	}
	
	public void setCheckUpdataDate(String date){
		// Stores the string exactly as given. Its format is whatever the caller passes.
		editor = sp.edit();
		editor.putString("CheckUpdataDate", date);
		editor.commit();
	}
	
	public String getCheckUpdataDate(){
		return sp.getString("CheckUpdataDate", "");
	}
	
	public boolean getIsShouldUpdataUserdata() {
		return sp.getBoolean("shouldupdatauserdata", false);
	}
	
	public void setIsShouldUpdataUserdata(boolean value) {
		editor = sp.edit();
		editor.putBoolean("shouldupdatauserdata", value);
		editor.commit();
	}
	
	public void setIsShouldLoadSmallImage(boolean value){
		editor = sp.edit();
		editor.putBoolean("IsShouldLoadSmallImage", value);
		editor.commit();
	}
	
	public boolean IsShouldLoadSmallImage(){
		return sp.getBoolean("IsShouldLoadSmallImage", false);
	}
	
	public void setIsShouldShowFeedbackDialog(boolean value){
		editor = sp.edit();
		editor.putBoolean("IsShouldShowFeedbackDialog", value);
		editor.commit();
	}
	
	public boolean IsShouldShowFeedbackDialog(){
		// Reads true until it is set. The go-api check flag below has the same default, and
		// PingUtil sets it to true after a failed ping.
		return sp.getBoolean("IsShouldShowFeedbackDialog", true);
	}
	
	public void setIsShouldCheckUpGoApiInfo(boolean value){
		editor = sp.edit();
		editor.putBoolean("IsShouldCheckUpGoApiInfo", value);
		editor.commit();
	}
	
	public boolean getIsShouldCheckUpGoApiInfo(){
		return sp.getBoolean("IsShouldCheckUpGoApiInfo", true);
	}
	
	public void setSplashImageUrl(String value){
		editor = sp.edit();
		editor.putString("SplashImageUrl", value);
		editor.commit();
	}
	
	public String getSplashImageUrl(){
		return sp.getString("SplashImageUrl", "");
	}
	
	public void setWebViewTextSize(int value){
		editor = sp.edit();
		editor.putInt("WebViewTextSize", value);
		editor.commit();
	}
	
	public int getWebViewTextSize(){
		return sp.getInt("WebViewTextSize", 100);
	}
	
	public void setIgnoreVersion(int versionCode){
		editor = sp.edit();
		editor.putInt("IgnoreVersion", versionCode);
		editor.commit();
	}
	
	public int getIgnoreVersion(){
		// Returns 0 until a version code is stored.
		return sp.getInt("IgnoreVersion", 0);
	}

	/**
	 * The payment page of the given URL at the host of the "payapi" setting (host[:port], as in
	 * "api"), or the given URL itself while that setting is not set.
	 */
	public String getPayUrl(String url){
		String host = sp.getString("payapi", "");
		if(host.equals("")){
			return url;
		}
		return "http://" + host + url.substring(url.indexOf("/", url.indexOf("//") + 2));
	}
}
