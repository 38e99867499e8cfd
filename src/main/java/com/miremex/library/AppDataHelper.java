/*
 * Wraps the app's calls to a remote web service. Each request method builds form parameters and
 * posts them with one of two shared clients, a loopj AsyncHttpClient or an xUtils HttpUtils. It
 * reports back by filling a single Message obtained from the caller's Handler: a numeric what code
 * and, on success, usually a parsed fastjson model in obj. getAppDataHelper creates the static
 * clients, the singleton and the static Context that the manifest readers and caches use. Most
 * success callbacks first call checkApiInfo, which can refresh the API hosts stored in ConfigUtil,
 * and most failure callbacks call changeApi so APIUtil can switch hosts. Results are sliced out of
 * the raw body, vetted by checkResult or checkResultForJson, then parsed, and some are kept in
 * ACache, UserDataUtil or ConfigUtil.
 */
package com.miremex.library;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.miremex.library.model.ApplyQuanModel;
import com.miremex.library.model.CheckInModel;
import com.miremex.library.model.InfoDetailModel;
import com.miremex.library.model.InfoListModel;
import com.miremex.library.model.MallModel;
import com.miremex.library.model.MenuModel;
import com.miremex.library.model.MessageModel;
import com.miremex.library.model.PromotionModel;
import com.miremex.library.model.PushTagModel;
import com.miremex.library.model.QuanModel;
import com.miremex.library.model.ReviewModel;
import com.miremex.library.model.SearchCountModel;
import com.miremex.library.model.UpdateInfoModel;
import com.miremex.library.model.UserCollectModel;
import com.miremex.library.model.UserExChangeModel;
import com.miremex.library.model.UserInfoModel;
import com.miremex.library.model.UserReceiveReviewModel;
import com.miremex.library.model.UserSendReviewModel;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.Header;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Obtain instances through getAppDataHelper. It creates http and asyncHttpClient, and request
 * methods that use them need those statics to be non-null.
 */
public class AppDataHelper {
	
	private final String TAGP="AppDataHelper";
	private final int RETRYTIMES=5;
	
	private APIUtil apiUtils;
	private ConfigUtil configUtil;
	/**
	 * Shared xUtils client for every method that builds com.lidroid RequestParams.
	 * getAppDataHelper sets its socket timeout to 5000 ms.
	 */
	private static HttpUtils http=null;
	/**
	 * Shared loopj client for the methods that take loopj RequestParams, with a 5000 ms timeout.
	 * UpLoad builds its own client instead of using this one.
	 */
	private static AsyncHttpClient asyncHttpClient=null;
	private UserDataUtil userDataUtil;
	/**
	 * Singleton returned by getAppDataHelper. It is rebuilt whenever it or http is null.
	 */
	private static AppDataHelper appdatahelper;
	/**
	 * Static Context written by the two-argument constructor. The manifest readers,
	 * isNetworkAvailable, the ACache lookups and several parameter builders all call through it,
	 * so they need a constructed instance first.
	 */
	private static Context ctx;
	/**
	 * Holds the list parsed by the most recent promotion request, whether it came from the network
	 * or the cache. Each promotion callback overwrites it.
	 */
	ArrayList<PromotionModel> promotionlist;

	/**
	 * Reads the MallUrl entry from the manifest application meta-data. If the package lookup
	 * throws, the empty default is returned; a missing key gives null, because that is what
	 * Bundle.getString returns.
	 */
	public String getMallUrl(){
		String mallurl="";
		try{
			ApplicationInfo appInfo = ctx.getPackageManager()
					.getApplicationInfo(ctx.getPackageName(),
							PackageManager.GET_META_DATA);
			mallurl = appInfo.metaData.getString("MallUrl");
		}catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}
		return mallurl;
	}
	/**
	 * Reads the MallName meta-data entry in the same way as getMallUrl: empty on lookup failure,
	 * null when the key is absent.
	 */
	public String getMallName(){
		String mallname="";
		try{
			ApplicationInfo appInfo = ctx.getPackageManager()
					.getApplicationInfo(ctx.getPackageName(),
							PackageManager.GET_META_DATA);
			mallname = appInfo.metaData.getString("MallName");
		}catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}
		return mallname;
	}
	/**
	 * 获取英文商城名称。
	 * @return
	 */
	public String getEngMallName(){
		String engmallname="";
		try{
			ApplicationInfo appInfo = ctx.getPackageManager()
					.getApplicationInfo(ctx.getPackageName(),
							PackageManager.GET_META_DATA);
			engmallname = appInfo.metaData.getString("EngMallName");
		}catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}
		return engmallname;
	}
	
	
	/**
	 * Reads the integer APPID meta-data entry. Bundle.getInt yields 0 when the key is missing or
	 * not stored as an int, and 0 is also kept when the lookup throws. Several requests send it as
	 * the appID parameter.
	 */
	public int getAppID(){
		int appid=0;
		try{
			ApplicationInfo appInfo = ctx.getPackageManager()
					.getApplicationInfo(ctx.getPackageName(),
							PackageManager.GET_META_DATA);
			appid = appInfo.metaData.getInt("APPID");
		}catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}
		return appid;
	}
	/**
	 * 0:中文,1:英文。
	 * @return
	 */
	public int getClientLanType(){
		int clientLanType=0;
		try{
			ApplicationInfo appInfo = ctx.getPackageManager()
					.getApplicationInfo(ctx.getPackageName(),
							PackageManager.GET_META_DATA);
			clientLanType = appInfo.metaData.getInt("ClientLanType");
		}catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}
		return clientLanType;
	}
	
	
	/**
	 * Reads AppName from meta-data. The two-argument getString supplies a built-in default name
	 * when the key is missing, so the result is null only when the package lookup itself throws.
	 */
	public String getAppName(){
		String appName=null;
		try{
			ApplicationInfo appInfo = ctx.getPackageManager()
					.getApplicationInfo(ctx.getPackageName(),
							PackageManager.GET_META_DATA);
			appName = appInfo.metaData.getString("AppName", "比呀比");
		}catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}
		return appName;
		
	}
	/**
	 * Returns the installed package's versionCode, or 0 if the lookup fails. getPushTagListQuery
	 * sends it as VersionCode.
	 */
	public int getVersionCode(){
		int versionCode=0;
		try{
		    PackageManager manager = ctx.getPackageManager();
		    PackageInfo info = manager.getPackageInfo(
		    		ctx.getPackageName(), 0);
		     versionCode = info.versionCode;
		}catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}

    	return versionCode;
	}
	
	/**
	 * Returns the installed package's versionName, or the empty string if the lookup fails.
	 */
	public String getVersion(){
		String versionName="";
		try{
		    PackageManager manager = ctx.getPackageManager();
		    PackageInfo info = manager.getPackageInfo(
		    		ctx.getPackageName(), 0);
		    versionName = info.versionName;
		}catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}

    	return versionName;
	}
	
	
	private static int apiCount =0;
	/**
	 * Delegates to APIUtil. Failure callbacks call it before any fallback or retry, and the
	 * retrying helpers then compare StaticDataUtil.getBASEURL() against the URL they started with.
	 */
	public void changeApi(){
		apiUtils.changeApi();
	}
	/**
	 * Leaves userDataUtil, configUtil, apiUtils and the static ctx untouched. Methods that use
	 * those fields need the Context constructor or getAppDataHelper.
	 */
	public AppDataHelper(){
		
	}
	/**
	 * Overwrites the static ctx each time it runs, so the metadata readers and caches use the
	 * Context of the most recently constructed instance.
	 */
	public  AppDataHelper(Context context ){
		userDataUtil=new UserDataUtil(context);
		configUtil=new ConfigUtil(context);
		ctx=context;
		apiUtils=APIUtil.getApiUtil(context);
	}
	/**
	 * Lazily builds both shared clients and the singleton. Once built, later calls ignore the
	 * Context argument and return the existing instance until appdatahelper or http becomes null.
	 */
	public static AppDataHelper getAppDataHelper(Context context){
		if (appdatahelper==null || http==null){		
			http=new HttpUtils();
			http.configSoTimeout(5000);
			asyncHttpClient=new AsyncHttpClient();
			asyncHttpClient.setTimeout(5000);
			appdatahelper=new AppDataHelper(context);
		}
		return appdatahelper;
	}
	
	public UserDataUtil getUserDataUtil(){
		return userDataUtil;
	}
	/**
	 * Returns the same UserDataUtil as getUserDataUtil.
	 */
	public UserDataUtil getUserdataUtil() {
		return userDataUtil;
	}
	public ConfigUtil getConfigUtil(){
		return configUtil;
	}
	
//	检查网络是否可用
	public static boolean isNetworkAvailable() {
		boolean result = false;
		ConnectivityManager connectivity = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] infos = connectivity.getAllNetworkInfo();
			if (infos != null && infos.length > 0) {
				for (int i = 0; i < infos.length; i++) {
					System.out.println(i + "===状态===" + infos[i].getState());
					System.out.println(i + "===类型===" + infos[i].getTypeName());
					if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return result;
	}
	
	// 获取设备信息，MAC地址及DEVICEID
	public String getDeviceInfo(Context context) {
		String returnStr = null;
		try {
			JSONObject json = new JSONObject();

			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String device_id = tm.getDeviceId();

			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);

			String mac = wifi.getConnectionInfo().getMacAddress();
			json.put("mac", mac);

			// TextUtils.isEmpty treats both null and "" as empty, so either result from
			// getDeviceId triggers the MAC fallback.
			if (TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}

			if (TextUtils.isEmpty(device_id)) {
				device_id = Settings.Secure.getString(
						context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}

			json.put("device_id", device_id);

			returnStr = json.toString();

		} catch (Exception e) {
			e.printStackTrace();

		}

		return returnStr;
	}
	

	/**
	 * Posts the form with the shared async client and reports the raw body. A non-empty body is
	 * sent as what 100 with the string in obj, an empty body as 101, and an HTTP failure as 102.
	 */
	public void StringQuery(RequestParams params,String url,final Handler handler){

		
		DebugUtil.i("StringQuery-url:", url);
		DebugUtil.i("StringQuery-Params", "" +params.toString());
		
		// The Message is obtained once per call and sent from exactly one callback branch, so each
		// call produces one message for the Handler.
		final Message msg = handler.obtainMessage();
		
		asyncHttpClient.post(url,params, new TextHttpResponseHandler(){
				
				@Override
				public void onSuccess(int statusCode, Header[] headers, String responseString) {
					DebugUtil.i("StringQuery-onSuccess", responseString);
					if(!TextUtils.isEmpty(responseString)){
						msg.obj = responseString;
						msg.what = 100;
					}else{
						msg.what = 101;
					}
					handler.sendMessage(msg);

				}
		
				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					DebugUtil.i("StringQuery-onFailure", responseString);
					msg.what = 102;
					handler.sendMessage(msg);

				}
			});
	}
	
	/**
	 * Reports with the same 100/101/102 codes as StringQuery, but on a private client with a 60000
	 * ms timeout instead of the shared 5000 ms one, so long uploads are not cut off.
	 */
	public void UpLoad(RequestParams params,String url,final Handler handler){

		
		DebugUtil.i("StringQuery-Params", "" +params.toString());
		
		final Message msg = handler.obtainMessage();
		
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setTimeout(60000);// 设置超时时间
		asyncHttpClient.post(url,params, new TextHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				DebugUtil.i("StringQuery-onSuccess", responseString);
				if(!TextUtils.isEmpty(responseString)){
					msg.obj = responseString;
					msg.what = 100;
				}else{
					msg.what = 101;
				}
				handler.sendMessage(msg);

			}
	
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				DebugUtil.i("StringQuery-onFailure", responseString);
				msg.what = 102;
				handler.sendMessage(msg);

			}
		});
	}
	
	
	

	/**
	 * 根据URL，和参数请求列表数据
	 */
	public void ListQuery(RequestParams params,String url,final Class modelClass,final boolean isRefresh ,final Handler handler){
		final Message msg = handler.obtainMessage();
		
			asyncHttpClient.post(url,params, new TextHttpResponseHandler() {

				
				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					DebugUtil.i("ListQuery", "onFailure:"+responseString);
					if(isRefresh){
						msg.what = 71;
					}else{
						msg.what = 74;
					}
					handler.sendMessage(msg);					
					
				}
		
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String responseString) {
					DebugUtil.i("ListQuery", "onSuccess:"+responseString);
					checkApiInfo();
					
					// checkResultForJson requires a "{" in the body, so an empty array "[]" is
					// reported as 72 or 75 rather than parsed into an empty list.
					if(checkResultForJson(responseString)){
						try {
							ArrayList templist = (ArrayList) JSON.parseArray(
									responseString, modelClass);
							msg.obj = templist;
							if(isRefresh){
								msg.what = 70;
							}else{
								msg.what = 73;
							}
						} catch (Exception e) {
							if (isRefresh) {
								msg.what = 71;
							} else {
								msg.what = 74;
							}
							e.printStackTrace();
						}
					}else {
						if (isRefresh) {
							msg.what = 72;
						} else {
							msg.what = 75;
						}
					}
					
					handler.sendMessage(msg);
				}
			});

	}
	
	//这里ListQueryGet正在尝试用get方法。检查是否会有其他兼容问题。
	public void ListQueryGet(RequestParams params,String url,final Class modelClass,final boolean isRefresh ,final Handler handler){
		final Message msg = handler.obtainMessage();
		asyncHttpClient.get(url,params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				DebugUtil.i("ListQuery", "onSuccess:"+responseString);
				checkApiInfo();
				if(checkResult(responseString)){
						ArrayList templist = (ArrayList) JSON.parseArray(
								responseString, modelClass);
						msg.obj = templist;
						if(isRefresh){
							msg.what = 70;
						}else{
							msg.what = 73;
						}
					}else {
						if (isRefresh) {
							msg.what = 72;
						} else {
							msg.what = 75;
						}
					}
					handler.sendMessage(msg);

				}
		
				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					if(isRefresh){
						msg.what = 71;
					}else{
						msg.what = 74;
					}
					handler.sendMessage(msg);					
					
				}	});
	}

	/**
	 * 
	 * 用户登录
	 */
	public void login(final String userNameOrEmail, final String password,final Handler handler) {
		userDataUtil.setUserName(userNameOrEmail);
		userDataUtil.setPassword(password);
		final Message msg = handler.obtainMessage();

		long timestamp = 0;

		try {
			// Dividing the millisecond clock by 1000 gives Unix seconds.
			timestamp = ((new Date()).getTime()) / 1000;
			Log.i("unix", "" + timestamp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The password is suffixed with those seconds before RSAUtil encrypts it. For example,
		// password "abc" at second 1234 encrypts "abc1234", so the ciphertext differs on each
		// call.
		final String RSAPassword = RSAUtil.encryptToString(password + timestamp);

		RequestParams params = new RequestParams();
		params.add("userNameOrEmail", userNameOrEmail);
		params.add("password", RSAPassword);
		asyncHttpClient.post(StaticDataUtil.getBASEURL() + "APPVerifyLogin", params,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						checkApiInfo();
						// Only a JSON-looking body counts as an accepted login. The parsed model
						// is then stored as the current user with the login state and login type
						// set.
						if(checkResultForJson(responseString)){
							DebugUtil.i("login", "onSuccess-" + responseString);
							UserInfoModel userInfoModel = JSON.parseObject(
									responseString, UserInfoModel.class);
							userInfoModel.setStrPassword(password);
							userDataUtil.setLoginState(true);
							userDataUtil.setLoginType("Miremex");
							userDataUtil.setUserInfo(userInfoModel);
							msg.obj=userInfoModel;
							msg.what = 13;
						}else{
							msg.what = 14;
						}
						handler.sendMessage(msg);

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
							// The host switch happens before the fallback, so the next request
							// goes through whatever APIUtil selects while the caller still
							// receives a usable result.
							changeApi();

						// 如果登陆成功业务不可用则，返回该用户的操作最后一次登录的信息。
						UserInfoModel userInfoModel = userDataUtil
								.getUserInfo();
						if (userInfoModel != null) {
							userDataUtil.setLoginState(true);
							msg.obj=userInfoModel;
							msg.what = 13;
						} else {
							msg.what = 15;
						}
						handler.sendMessage(msg);		
					}
				});

	}
	
	/**
	 * Joins the current base URL with a service method name. For example, "APPVerifyLogin" gives
	 * StaticDataUtil.getBASEURL() + "APPVerifyLogin".
	 */
	public String getUrlWithApi(String api){
		return StaticDataUtil.getBASEURL()+api;
	}
	

	/**
	 * 第三方登录
	 * @param openid
	 * @param platform
	 * @param platformNickname
	 * @param handler
	 */
	public void OAuthLogin(final String openid,final String platform,final String platformNickname, final Handler handler) {
		DebugUtil.i("OAuthLogin","openid:"+openid+"platform:"+platform+"platformNickname:"+platformNickname);
		final Message msg = handler.obtainMessage();
		RequestParams params = new RequestParams();
		params.add("openID", openid);
		params.add("platform",platform);
		params.add("platformNickname",platformNickname);
		params.add("source", ctx.getPackageName());
		params.add("appID", ""+getAppID());
        params.add("appName",getAppName());
        params.add("clientLanType",""+getClientLanType());
		asyncHttpClient.post(StaticDataUtil.getBASEURL()+"APPOAuthVerifyLogin", params,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						checkApiInfo();
						if(checkResultForJson(responseString)){
							UserInfoModel userInfoModel = JSON.parseObject(responseString, UserInfoModel.class);
							
							// Login state becomes true only when neither nickname nor email equals
							// "". A null value is not equal to "", so a null nickname with a
							// non-empty email still sets the state true.
							if (!"".equals(userInfoModel.getNickname()) && !"".equals(userInfoModel.getEmail())) {
								userDataUtil.setLoginState(true);
								
							} else {
								userDataUtil.setLoginState(false);
							}

								// The platform, openid and user model are stored even when the
								// state was set false, so profile-completion screens can read
								// them.
								userDataUtil.setLoginType(platform);
								userDataUtil.setLoginCode(openid);
								userDataUtil.setUserInfo(userInfoModel);
								msg.obj = userInfoModel;
								msg.what = 13;
							}else{
								msg.what = 77;
							}
							handler.sendMessage(msg);

						
					}
			
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						changeApi();
							// 如果登陆成功业务不可用则，返回该用户的操作最后一次登录的信息。
							UserInfoModel userInfoModel = userDataUtil.getUserInfo();
							if (userInfoModel != null) {
								userDataUtil.setLoginState(true);
								msg.obj=userInfoModel;
								msg.what = 13;
							} else {
								msg.what = 77;
							}
							handler.sendMessage(msg);
						}
					});
	}
	
	/**
	 * 用户修改个人资料。
	 * 
	 * @param username
	 * @param nickname
	 * @param email
	 * @param handler
	 */
	public void UserUpdate(final String username,final String nickname,final String email,final Handler handler) {
		final Message msg = handler.obtainMessage();
		RequestParams params = new RequestParams();
		params.add("userName", username);
		params.add("nickName", nickname);
		params.add("email", email);
		params.add("headImage", "");
		params.add("appID", ""+getAppID());
        params.add("appName",getAppName());
        params.add("clientLanType",""+getClientLanType());
		asyncHttpClient.post(StaticDataUtil.getBASEURL()+"UserUpdateWithAppIDAndAppNameJson", params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
						String result) {
					checkApiInfo();
					
					if(checkResult(result)){
						if ("0".equals(result)) {
							msg.what = 78;
						} else if ("1".equals(result)) {
							msg.what = 81;
						} else if ("2".equals(result)) {
							msg.what = 82;
						}
					}else{
						msg.what = 79;
					}
					handler.sendMessage(msg);
	
				}
	
				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					changeApi();		
					msg.what = 80;
					handler.sendMessage(msg);
				}
			});

	}
	

	/**
	 * 提交签到
	 * 
	 * @param userID
	 *            用户ID
	 * @param userName
	 *            用户名
	 * @param handler
	 */
	
	public void checkIn(final String userID, final String  userName,final Handler handler){
			final Message msg = handler.obtainMessage();
			RequestParams params = new RequestParams();
			params.add("userID",userID);
			params.add("userName", userName);
	        asyncHttpClient.post(StaticDataUtil.getBASEURL()+"CheckInJson", params, new TextHttpResponseHandler() {
						
	            @Override
	            public void onSuccess(int statusCode, Header[] headers,
							String result) {
						checkApiInfo();
						if(checkResult(result)){
							// Stripping every bracket turns a one-element array reply such as
							// [{...}] into a single object that parseObject accepts.
							CheckInModel checkin = JSON.parseObject(result.replace("[", "").replace("]", ""),CheckInModel.class);
							if (checkin != null) {
								// A null result field together with a non-zero count is treated as
								// a fresh check-in, and a result of "0" is treated as already
								// counted for today.
								if (checkin.getResult()==null && checkin.getCheckInCount()!=0) {
									userDataUtil.setCheckinDay(getToday());
									msg.obj=checkin;
									msg.what = 16;
								} else {
									if ("0".equals(checkin.getResult())) {
										userDataUtil.setCheckinDay(getToday());
										msg.what = 19;
									}
								}
							} 
						}else{
							msg.what=18;
						}
						
						handler.sendMessage(msg);

					}
						
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						changeApi();
						msg.what=18;
						handler.sendMessage(msg);
					}
				});
	        
	}
	

/**
 * 提交注册
 * 
 * @param username
 *            用户名
 * @param nickname
 *            昵称
 * @param password
 *            密码
 * @param email
 *            邮箱
 * @param handler
 */

	public void register(final String username, String nickname, String password, final String email,int clientLanType,final Handler handler) {
		long timestamp = 0;
		try {
			timestamp = ((new Date()).getTime()) / 1000;
			Log.i("unix", "" + timestamp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		final String RSAPassword = RSAUtil.encryptToString(password + timestamp);
		final String  UserName=username;
		final String  Nickname=nickname;
		final String  Email=email;
		final Message msg = handler.obtainMessage();
		RequestParams params = new RequestParams();
		params.add("userName", UserName);
		params.add("nickName", Nickname);
		params.add("passWord", RSAPassword);
		params.add("email", Email);
		params.add("source", ctx.getPackageName());
		params.add("appID", ""+getAppID());
        params.add("appName",getAppName());
        params.add("clientLanType",""+getClientLanType());
        
        asyncHttpClient.post(StaticDataUtil.getBASEURL()+"APPVerifyRegister", params, new TextHttpResponseHandler() {
			
            @Override
            public void onSuccess(int statusCode, Header[] headers,
					String result) {
            	DebugUtil.i("register-onSuccess", result);
				checkApiInfo();
				if(checkResult(result)){
					msg.obj=result;
					userDataUtil.setUserName(username);
					userDataUtil.setPassword(password);
					userDataUtil.setLoginType("Miremex");
					msg.what=35;
				}else{
					msg.what=36;
				}
				handler.sendMessage(msg);

			}
				
			@Override
			public void onFailure(int statusCode, Header[] headers, String result, Throwable throwable) {
				DebugUtil.i("register-onFailure", result);
				changeApi();
				msg.what=36;
				handler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * 获取用户收藏的攻略的列表。
	 * */
	public void getUserCollectInfo(final int PageIndex, final int PageSize, final String userID, int infoType,final Handler handler) {
		String url = StaticDataUtil.getBASEURL() + "GetCollectInfoJson";
		String i_collectPageIndex = PageIndex + "";
		String i_collectPageSize = PageSize + "";
		String i_userID = userID;
		String i_infoType = infoType+"";
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("i_collectPageIndex", i_collectPageIndex);
		params.addBodyParameter("i_collectPageSize", i_collectPageSize);
		params.addBodyParameter("i_userID", i_userID);
		params.addBodyParameter("i_infoType", i_infoType);

		final Message msg = handler.obtainMessage();

		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				checkApiInfo();
				String res = responseInfo.result;
				// The array is cut from the first "[" through the first "}]" inclusive. For
				// example, <string>[{"a":1}]</string> yields [{"a":1}].
				int start = res.indexOf("["), end = res.indexOf("}]");
				// If either marker is missing or out of order, the slice becomes "" and
				// checkResult then reports 26 instead of throwing.
				String result = (start >= 0 && end > start) ? res.substring(start, end + 2) : "";
				DebugUtil.i(TAGP, result);
				if (checkResult(result)) {
					msg.obj = (ArrayList<UserCollectModel>) JSON.parseArray(result, UserCollectModel.class);
					msg.what = 37;
				} else {
					msg.what = 26;
				}
				handler.sendMessage(msg);
			}
	            
            @Override
            public void onFailure(HttpException error, String errormsg) {
				changeApi();	
				msg.what = 38;
				handler.sendMessage(msg);
			}
            });             
        
       
	}
	 
	/**
	 * 获取用户收藏的攻略的列表。
	 * */
	public void getUserCollectInfo_English(final int PageIndex, final int PageSize, final String userID, int infoType,final Handler handler) {
		String url = StaticDataUtil.getBASEURL() + "GetCollectInfo_English";
		String i_collectPageIndex = PageIndex + "";
		String i_collectPageSize = PageSize + "";
		String i_userID = userID;
		String i_infoType = infoType+"";
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("i_collectPageIndex", i_collectPageIndex);
		params.addBodyParameter("i_collectPageSize", i_collectPageSize);
		params.addBodyParameter("i_userID", i_userID);
		params.addBodyParameter("i_infoType", i_infoType);
		
		final Message msg = handler.obtainMessage();

		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				
				checkApiInfo();
				String res = responseInfo.result;
				String result = res.substring(res.indexOf("["), res.indexOf("}]") + 2);
				DebugUtil.i(TAGP, result);
				if (checkResult(result)) {
					msg.obj = (ArrayList<UserCollectModel>) JSON.parseArray(result, UserCollectModel.class);
					msg.what = 37;
				} else {
					msg.what = 26;
				}
				handler.sendMessage(msg);
				
			}
				
			@Override
			public void onFailure(HttpException error, String errormsg) {
				changeApi();
				msg.what = 38;
				handler.sendMessage(msg);
			}
		});     
	}

	// 我的运贴 
	public void postInfo(final String userID, final String userName,
			final String nickname, final String postInfoTitle,
			final String commodityUrl, final String infoContent,final int clientLanType,
			final Handler handler) {
		final String i_userID = userID;
		final String i_userName = userName;
		final String i_nickname = nickname;
		final String i_postInfoTitle = postInfoTitle;
		final String i_commodityUrl = commodityUrl;
		final String i_infoContent = infoContent;
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("userID", i_userID);
		params.addBodyParameter("userName", i_userName);
		params.addBodyParameter("nickname", i_nickname);
		params.addBodyParameter("postInfoTitle", i_postInfoTitle);
		params.addBodyParameter("commodityUrl", i_commodityUrl);
		params.addBodyParameter("infoContent", i_infoContent);
		params.addBodyParameter("appID", ""+getAppID());
        params.addBodyParameter("appName",getAppName());
        params.addBodyParameter("clientLanType",""+clientLanType);
	 
		final Message msg = handler.obtainMessage();
		  http.send(HttpRequest.HttpMethod.POST, 
				  StaticDataUtil.getBASEURL()+"PostInfoInsertWithAppIDAndAppNameJson",params, new RequestCallBack<String>(){  
		            @Override
		            public void onSuccess(ResponseInfo<String> responseInfo) {
		            	checkApiInfo();
		            	String res = responseInfo.result;
		            	String result = res ;
		        		DebugUtil.i(TAGP, result);
		        		if (!"".equals(result)) {
							msg.obj = result;
							msg.what = 39;
						} else {
							msg.what = 41;
						}
						handler.sendMessage(msg);
		            }

					@Override
					public void onFailure(HttpException error, String errormsg) {
						changeApi();
						msg.what = 40;
						handler.sendMessage(msg);
					}
		        });     
	}
	
	// 我的收藏
		public void setCollectInfo(int infoID,String userID,String userName,final Handler handler){
			com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
			 params.addBodyParameter("infoID", infoID+"");   
			 params.addBodyParameter("userID", userID);
			 params.addBodyParameter("userName", userName);
			 DebugUtil.i("AppDataHelperuserID", userID);
			 
			 final Message msg = handler.obtainMessage();
				http.send(HttpRequest.HttpMethod.POST,  StaticDataUtil.getBASEURL()+"SetCollectInfo",params, new RequestCallBack<String>() {
		            @Override
		            public void onSuccess(ResponseInfo<String> responseInfo) {
		            	checkApiInfo();
		            	configUtil.setIsShouldUpdataUserdata(true);
		            	// Removes the XML declaration, the <string> wrapper and every space,
		            	// leaving a bare status. "0" gives 27 and "1" gives 28.
		            	String result = responseInfo.result.replace("<string xmlns=\"http://tempuri.org/\">", "")
								.replace("</string>", "").replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "").replace(" ", "").trim();
		            	DebugUtil.i(TAGP, result);
		            	if ("0".equals(result)) {
							msg.what = 27;
						} else if ("1".equals(result)) {
							msg.what = 28;
						}
						handler.sendMessage(msg);
				}
		            @Override
		            public void onFailure(HttpException error, String errormsg) {
						changeApi();
						msg.what = 29;
						handler.sendMessage(msg);
					}  
		            });     
		}

	
	/**
	 * 获取花絮列表。
	 * */
	public void getPromotionData(final String i_promotionsType,final String i_promotionsCount, final Handler handler) {		
		ACache cache = ACache.get(ctx);
		String url = StaticDataUtil.getBASEURL() + "GetPromotionsList";
		 com.lidroid.xutils.http.RequestParams params3 = new com.lidroid.xutils.http.RequestParams();
		 params3.addBodyParameter("i_promotionsType", i_promotionsType);   
		 params3.addBodyParameter("i_promotionsCount", i_promotionsCount);
		 final Message msg = handler.obtainMessage();
		try {
		http.send(HttpRequest.HttpMethod.POST,url,params3,new RequestCallBack<String>() {
	            @Override
	            public void onSuccess(ResponseInfo<String> responseInfo) {
	            	checkApiInfo();
	            	String res = responseInfo.result;
	            	String result = res.substring(res.indexOf("["), res.indexOf("}]")+2);
	            	DebugUtil.i("promotiondata",result);
					promotionlist=(ArrayList<PromotionModel>) JSON.parseArray(result, PromotionModel.class);
					msg.what = 6;
					msg.obj = promotionlist;
					//设置cache时间为1个小时。
					cache.put("PromotionDataCacheisnull", result, 1*60*60);
					handler.sendMessage(msg);
					}
	            @Override
	            public void onFailure(HttpException error, String message) {
						changeApi();
	                	if (cache.getAsString("PromotionDataCache") == null) {
		            		msg.what = 7;						
							handler.sendMessage(msg);
						}else{	
							String result = cache.getAsString("PromotionDataCache");
							DebugUtil.i("PromotionDataCache", result);
							promotionlist=(ArrayList<PromotionModel>) JSON.parseArray(result, PromotionModel.class);
							msg.what = 700;
							msg.obj = promotionlist;
							handler.sendMessage(msg);
						}

				}
	        });  
		}catch (Exception e1) {
				msg.what = 7;
				handler.sendMessage(msg);
		}   
		}
	
/**
 * 获取花絮列表。
 * */
public void getPromotionDataWithMallUrl(final String mallUrl,final String infoNation, final Handler handler) {		
	ACache cache = ACache.get(ctx);
	String url = StaticDataUtil.getBASEURL() + "GetPromotionsListWithInfoNation";
	 com.lidroid.xutils.http.RequestParams params3 = new com.lidroid.xutils.http.RequestParams();
	 params3.addBodyParameter("mallUrl", mallUrl);   
	 params3.addBodyParameter("infoNation",infoNation);
	 final Message msg = handler.obtainMessage();
	try {
	http.send(HttpRequest.HttpMethod.POST,url,params3,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
            	checkApiInfo();
            	String res = responseInfo.result;
            	String result = res.substring(res.indexOf("["), res.indexOf("}]")+2);
            	DebugUtil.i("promotiondataisnull",result);
				promotionlist=(ArrayList<PromotionModel>) JSON.parseArray(result, PromotionModel.class);
				msg.what = 6;
				msg.obj = promotionlist;
				//设置cache时间为1个小时。
				cache.put("PromotionDataCache", result, 1*60*60);
				handler.sendMessage(msg);
				}
            @Override
            public void onFailure(HttpException error, String message) {
            		changeApi();
            		
            		String result = cache.getAsString("PromotionDataCache");
            		// A cached empty string is treated like a missing entry, so the caller gets 7
            		// rather than an empty parse.
            		if (result == null || "".equals(result)) {
            			msg.what = 7;
            			handler.sendMessage(msg);
					}else{
						promotionlist=(ArrayList<PromotionModel>) JSON.parseArray(result, PromotionModel.class);
						msg.what = 700;
						msg.obj = promotionlist;
						handler.sendMessage(msg);
					}
					} });  
	}catch (Exception e1) {
			msg.what = 7;
			handler.sendMessage(msg);
	}   
	}
	
	/**
	 * 猜你喜欢列表 	
	 * */
	public void MayLikeCatInfoListQuery(int i_infoID,
			int i_infoType,
			int i_homeShow,
			int i_mayLikeCatCount,
			String i_catUrl,
			String i_keyword,
			final Handler handler){
		String url=StaticDataUtil.getBASEURL()+"MayLikeCatInfoListQueryJson";
		final Message msg=handler.obtainMessage();
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("infoID", i_infoID+"");
		params.addBodyParameter("infoType", i_infoType+"");
		params.addBodyParameter("homeShow", i_homeShow+"");
		params.addBodyParameter("mayLikeCatCount", i_mayLikeCatCount+"");
		params.addBodyParameter("catUrl", i_catUrl);
		params.addBodyParameter("keyword", i_keyword);
		
		http.send(HttpRequest.HttpMethod.POST,url,params,new RequestCallBack<String>(){
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {	
				checkApiInfo();
				String res = responseInfo.result;
			String result = res;
			DebugUtil.i("MayLikeCatInfoListQuery",result);
			if(checkResult(result)){
			   try {
					msg.obj=(ArrayList<InfoListModel>) JSON.parseArray(result,
							InfoListModel.class);
					msg.what = 42;
				} catch (Exception e) {
					msg.what = 43;
					e.printStackTrace();
				}
			}else{
				msg.what=43;
			}
			handler.sendMessage(msg);
			}

			@Override
			public void onFailure(HttpException error, String message) {
				DebugUtil.e("getRefreshInfoListData", "onFailure");
				changeApi();			
				msg.what = 43;
				handler.sendMessage(msg);
			}
		});
		
	}
	/**
	 * 下拉刷新列表 	
	 * */
	public void getRefreshInfoListData(int pageindex,int pagesize,int infoType,int homeShow,int isTop,String catUrl, String brightUrl,String keyWord,String MallUrl,String exceptMallUrl,String TagUrl,String infoNation,final Handler handler){
		String firstUrl=StaticDataUtil.getBASEURL()+"GetInfoListWithHomeshowAndIstop_exceptMallUrlJson";
		final Message msg=handler.obtainMessage();
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();

		String i_pageIndex = pageindex+"";
		String i_pageSize = pagesize+"";
		String i_infoType = infoType+"";
		String i_homeShow = homeShow+"";
		String i_isTop = isTop+"";
		String i_catUrl = catUrl;
		String i_tagUrl = TagUrl;
		String i_brightUrl = brightUrl;
		String i_keyWord = keyWord;
		String i_mallUrl = MallUrl;
		String i_exceptMallUrl=exceptMallUrl;
		// String concatenation turns a null infoNation into the literal "null", so the server
		// receives that text rather than a missing field.
		String i_infoNation = infoNation+"";
		
	 	params.addBodyParameter("pageIndex", i_pageIndex);
		params.addBodyParameter("pageSize", i_pageSize);
		params.addBodyParameter("infoType", i_infoType);
		params.addBodyParameter("homeShow", i_homeShow);
		params.addBodyParameter("isTop", i_isTop);
		params.addBodyParameter("catUrl", i_catUrl);
		params.addBodyParameter("tagUrl", i_tagUrl);
		params.addBodyParameter("brightUrl", i_brightUrl);
		params.addBodyParameter("keyWord", i_keyWord);
		params.addBodyParameter("mallUrl", i_mallUrl);
		params.addBodyParameter("exceptMallUrl", i_exceptMallUrl);
		params.addBodyParameter("infoNation", i_infoNation);
		doRefreshInfoList(params, msg, firstUrl, handler);
	}

	/**
	 * Sends the info list query, reporting 70 with the InfoListModel list, 71 on parse exception
	 * or final failure, and 72 for a rejected body. The URL is rebuilt from StaticDataUtil on
	 * every call, so a retry goes to whatever base URL is current.
	 */
	private void doRefreshInfoList(final com.lidroid.xutils.http.RequestParams params,final Message msg,final String firstUrl,final Handler handler) {
		String url=StaticDataUtil.getBASEURL()+"GetInfoListWithHomeshowAndIstop_exceptMallUrlJson";
		DebugUtil.i("getRefreshInfoListData", url);
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.d(responseInfo.result);
				checkApiInfo();
				DebugUtil.i("getRefreshInfoListData", responseInfo.result);
				String res = responseInfo.result;
				String result = res;
				if(checkResult(result)){
					try {
						msg.obj=JSON.parseArray(result, InfoListModel.class);
						msg.what = 70;
					} catch (Exception e) {
						msg.what = 71;
						e.printStackTrace();
					}
				}else{
					msg.what=72;
				}
				handler.sendMessage(msg);	
			}

			@Override
			public void onFailure(HttpException error, String message) {
				DebugUtil.e("getRefreshInfoListData", "onFailure");
				changeApi();
				// After changeApi, if the base URL still matches the starting one the failure is
				// reported. Otherwise the same params and Message are resent, and the recursion
				// ends once the base URL comes back round to the starting value.
				if((StaticDataUtil.getBASEURL()+"GetInfoListWithHomeshowAndIstop_exceptMallUrlJson").equals(firstUrl)){
					msg.what=71;
				handler.sendMessage(msg);	
				}else{
					doRefreshInfoList(params, msg, firstUrl, handler);	
				}
			}
		});
	}
	
	/**
	 * Builds the same query as getRefreshInfoListData but for load-more, whose results use the
	 * 73/74/75 codes.
	 */
	public void getLoadMoreInfoListData(int pageindex,int pagesize,int infoType,int homeShow,int isTop,String catUrl, String brightUrl,String keyWord,String MallUrl,String exceptMallUrl,String TagUrl,String infoNation,final Handler handler){
		String firstUrl=StaticDataUtil.getBASEURL()+"GetInfoListWithHomeshowAndIstop_exceptMallUrlJson";

		final Message msg=handler.obtainMessage();
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();

		String i_pageIndex = pageindex+"";
		String i_pageSize = pagesize+"";
		String i_infoType = infoType+"";
		String i_homeShow = homeShow+"";
		String i_isTop = isTop+"";
		String i_catUrl = catUrl;
		String i_tagUrl = TagUrl;
		String i_brightUrl = brightUrl;
		String i_keyWord = keyWord;
		String i_mallUrl = MallUrl;
		String i_exceptMallUrl=exceptMallUrl;
		String i_infoNation = infoNation+"";
		
		params.addBodyParameter("pageIndex", i_pageIndex);
		params.addBodyParameter("pageSize", i_pageSize);
		params.addBodyParameter("infoType", i_infoType);
		params.addBodyParameter("homeShow", i_homeShow);
		params.addBodyParameter("isTop", i_isTop);
		params.addBodyParameter("catUrl", i_catUrl);
		params.addBodyParameter("tagUrl", i_tagUrl);
		params.addBodyParameter("brightUrl", i_brightUrl);
		params.addBodyParameter("keyWord", i_keyWord);
		params.addBodyParameter("mallUrl", i_mallUrl);
		params.addBodyParameter("exceptMallUrl", i_exceptMallUrl);
		params.addBodyParameter("infoNation", i_infoNation);

		doLoadMoreInfoList(params, msg, firstUrl, handler);
	}

	/**
	 * Load-more counterpart of doRefreshInfoList: 73 with the list, 74 on parse exception or final
	 * failure, 75 for a rejected body, using the same retry rule on base URL change.
	 */
	private void doLoadMoreInfoList(com.lidroid.xutils.http.RequestParams params,final Message msg,final String firstUrl,final Handler handler) {
		String url=StaticDataUtil.getBASEURL()+"GetInfoListWithHomeshowAndIstop_exceptMallUrlJson";

		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>(){
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				checkApiInfo();
				DebugUtil.i("result", responseInfo.result);
				String res = responseInfo.result;
				String result = res;
				if(checkResult(result)){
					try {
						msg.obj = JSON.parseArray(result, InfoListModel.class);
						msg.what = 73;
					} catch (Exception e) {
						e.printStackTrace();
						msg.what=74;
					}
				}else{
					msg.what=75;
				}	
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(HttpException error, String message) {
				changeApi();
				if((StaticDataUtil.getBASEURL()+"GetInfoListWithHomeshowAndIstop_exceptMallUrlJson").equals(firstUrl)){
					msg.what=74;	
					handler.sendMessage(msg);	
				}else{
					doLoadMoreInfoList(params, msg, firstUrl, handler);	
				}
			}
		});
	}
	/**
	 * 刷新一页优惠列表	
	 * */
	public void getRefreshQuanListData(int pageIndex,int pageSize,int giftType,String mallUrl,String mallLetter,String mallNation,final Handler handler){
		String firstUrl=StaticDataUtil.getBASEURL()+"GetGiftListQuery";
		final Message msg=handler.obtainMessage();
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();

		String i_pageIndex = pageIndex+"";
		String i_pageSize = pageSize+"";
		String i_giftType = giftType+"";
		String i_mallUrl = mallUrl;
		String i_mallLetter = mallLetter;
		String i_mallNation = mallNation+"";
		 params.addBodyParameter("i_pageIndex", i_pageIndex);
		 params.addBodyParameter("i_pageSize", i_pageSize);
		 params.addBodyParameter("i_giftType", i_giftType);
		 params.addBodyParameter("i_mallUrl", i_mallUrl);
		 params.addBodyParameter("i_mallLetter", i_mallLetter);
		 params.addBodyParameter("i_mallNation", i_mallNation);	
				
	
		 doRefreshQuanListData(params, msg, firstUrl, handler);
	}

	/**
	 * Slices the JSON array out of the reply and parses QuanModel items: 70 on success, 71 on
	 * parse exception or final failure, 72 for a rejected slice. Failures retry on a changed base
	 * URL as in doRefreshInfoList.
	 */
	private void doRefreshQuanListData(com.lidroid.xutils.http.RequestParams params,final Message msg,final String firstUrl,final Handler handler) {
		String url=StaticDataUtil.getBASEURL()+"GetGiftListQuery";
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				checkApiInfo();
				String res = responseInfo.result;
				String result = res.substring(res.indexOf("["), res.indexOf("}]")+2);
				DebugUtil.i("getRefreshQuanListData",result);
				if(checkResult(result)){
					try {

						msg.obj=(ArrayList<QuanModel>) JSON.parseArray(result, QuanModel.class);
						msg.what = 70;
						handler.sendMessage(msg);																														
					} catch (Exception e) {
						e.printStackTrace();
						msg.what = 71;
						handler.sendMessage(msg);
					}
				}else{
					msg.what=72;
					handler.sendMessage(msg);
				}
			}
			
			@Override
			public void onFailure(HttpException error, String message) {
				changeApi();
				if (firstUrl.equals(StaticDataUtil.getBASEURL() + "GetGiftListQuery")) {
					msg.what = 71;
					handler.sendMessage(msg);
				} else {
					doRefreshQuanListData(params, msg, firstUrl, handler);
				}
			}
		});	
	}
	/**
	 * 加载更多优惠列表	
	 * */
	public void getLoadMoreQuanListData(int pageIndex,int pageSize,int giftType,String mallUrl,String mallLetter,String mallNation,final Handler handler){
		String firstUrl=StaticDataUtil.getBASEURL()+"GetGiftListQuery";
		final Message msg=handler.obtainMessage();
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		
		String i_pageIndex = pageIndex+"";
		String i_pageSize = pageSize+"";
		String i_giftType = giftType+"";
		String i_mallUrl = mallUrl;
		String i_mallLetter = mallLetter;
		String i_mallNation = mallNation+"";
		 params.addBodyParameter("i_pageIndex", i_pageIndex);
		 params.addBodyParameter("i_pageSize", i_pageSize);
		 params.addBodyParameter("i_giftType", i_giftType);
		 params.addBodyParameter("i_mallUrl", i_mallUrl);
		 params.addBodyParameter("i_mallLetter", i_mallLetter);
		 params.addBodyParameter("i_mallNation", i_mallNation);
		
		 doLoadMoreQuanListData(params, msg, firstUrl, handler);

	}

	/**
	 * Reports 73, 74 or 75 with the same slicing, parsing and retry rule as doRefreshQuanListData.
	 */
	private void doLoadMoreQuanListData(com.lidroid.xutils.http.RequestParams params,final Message msg,final String firstUrl,final Handler handler) {
		String url=StaticDataUtil.getBASEURL()+"GetGiftListQuery";
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current,
					boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				checkApiInfo();
				DebugUtil.i("result", responseInfo.result);
				String res = responseInfo.result;
				String result = res.substring(res.indexOf("["), res.indexOf("}]")+2);
				if(checkResult(result)){
					try {
						msg.obj=(ArrayList<QuanModel>) JSON.parseArray(result, QuanModel.class);
						msg.what = 73;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						msg.what = 74;
						handler.sendMessage(msg);
					}
				}else{
					msg.what=75;
					handler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(HttpException error, String message) {
				changeApi();
				if (firstUrl.equals(StaticDataUtil.getBASEURL() + "GetGiftListQuery")) {
					msg.what = 74;
					handler.sendMessage(msg);
				} else {
					doLoadMoreQuanListData(params, msg, firstUrl, handler);
				}
			}
		});	
	}
	/**
	 * 商家列表 	
	 * */
	public void getCouponMallListData(int giftType,String mallLetter,int mallNation,final Handler handler){
		ACache cache = ACache.get(ctx);
		String url=StaticDataUtil.getBASEURL()+"GetCouponMallListQuery";
		
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		
		params.addBodyParameter("i_giftType", giftType+"");
		params.addBodyParameter("i_mallLetter", mallLetter+"");
		params.addBodyParameter("i_mallNation", mallNation+"");
		
		final Message msg=handler.obtainMessage();
		try {
			
			http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {


				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {				
					checkApiInfo();
					    String res = responseInfo.result;
						String result=res.substring(res.indexOf("["), res.indexOf("}]")+2);	
						DebugUtil.i("getCouponMallListData is null", result);
						if(checkResult(result)){
							ArrayList<MallModel>  malllist=(ArrayList<MallModel>) JSON.parseArray(result, MallModel.class);
							ArrayList<MenuModel> menuList=new ArrayList<MenuModel>();
							menuList.add(new MenuModel("商家列表","","所有商家",3));
							for (MallModel mallmodel : malllist) {
								menuList.add(new MenuModel("商家列表",mallmodel.getMallUrl(),mallmodel.getMallName(),3));
							}
							msg.obj = menuList;
							msg.what =48;
							cache.put("CouponMallListDataCache", JSON.toJSONString(menuList));
						}else{
							msg.what=50;
						}
						handler.sendMessage(msg);	

				}

				@Override
				public void onFailure(HttpException error, String message) {
					changeApi();
					String result = cache.getAsString("CouponMallListDataCache");
					if (result != null ) {
						ArrayList<MenuModel> menuList=(ArrayList<MenuModel>) JSON.parseArray(result, MenuModel.class);
						msg.obj = menuList;
	            		msg.what = 48;
					}else{
	            	msg.what = 49;
					}
					handler.sendMessage(msg);
				}
			});			
		} catch (Exception e) {
			  msg.what = 49;
			  handler.sendMessage(msg);		
		}

	}
	/**
	 * 商家列表 	
	 * */
	public void getMallListData(String QueryField,final int i_showFlag, final int i_mobileFlag, final int i_mallRank, final Handler handler){
		String url=StaticDataUtil.getBASEURL()+"GetMallListQuery";
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("QueryField", QueryField);
		params.addBodyParameter("i_showFlag", i_showFlag+"");
		params.addBodyParameter("i_mobileFlag", i_mobileFlag+"");
		params.addBodyParameter("i_mallRank", i_mallRank+"");

		final Message msg=handler.obtainMessage();
		try {
			
			
			http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {


				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {				
					checkApiInfo();
					    String res = responseInfo.result;
						String result=res.substring(res.indexOf("["), res.indexOf("}]")+2);	
						if(checkResult(result)){
							ArrayList<MallModel>  malllist=(ArrayList<MallModel>) JSON.parseArray(result, MallModel.class);
							//加入三个本商家的参数
							ArrayList<MallModel> menuList=new ArrayList<MallModel>();
							// This app's own mall from manifest meta-data always comes first in
							// the stored list.
							menuList.add(new MallModel(getMallUrl(), getMallName(), getEngMallName(),"",""));

							//去重。
							for(int i=0;i<malllist.size();i++){
								// Server entries whose URL equals this app's mall URL are removed
								// so the own mall does not appear twice. An "others" entry is then
								// appended after the remaining malls. For example, a server list
								// [A, B] where B is this mall becomes [own, A, others].
								if(getMallUrl().equals(malllist.get(i).getMallUrl())){
									malllist.remove(i);
								}
							}
							//加入其他。
							malllist.add(new MallModel("others", "其他", "Others", "", "0"));
							menuList.addAll(malllist);
							
							
							String malldata=JSON.toJSONString(menuList);
							DebugUtil.i("malldatainAppdataHelper", malldata);
							configUtil.setMallData(malldata);
							msg.what=89;
						}else{
							msg.what=91;
						}
						handler.sendMessage(msg);	

				}

				@Override
				public void onFailure(HttpException error, String message) {
					changeApi();
					DebugUtil.i("malldatainAppdataHelper", "onFailure");
					msg.what=90;
					handler.sendMessage(msg);	
				}
			});			
		} catch (Exception e) {
			msg.what=90;
			handler.sendMessage(msg);		
		}

	}
	
	/**
	 * 获取push tag的列表。
	 * */
	public void getPushTagListQuery(final Handler handler){
		ACache cache = ACache.get(ctx);
		String url=StaticDataUtil.getBASEURL()+"GetPushTagListQuery";
		
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		
		params.addBodyParameter("PackageName", ctx.getPackageName());
		params.addBodyParameter("VersionCode", this.getVersionCode()+"");
		
		final Message msg=handler.obtainMessage();
		
		if (cache.getAsString("GetPushTagListQuery") == null) {
			http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					checkApiInfo();
					    String res = responseInfo.result;
						String result=res.substring(res.indexOf("["), res.indexOf("}]")+2);	
						DebugUtil.i("GetPushTagListQuery is null", result);
						if(checkResult(result)){
							ArrayList<PushTagModel> menulist =(ArrayList<PushTagModel>) JSON.parseArray(result, PushTagModel.class);
							msg.obj = menulist;
							msg.what =88;
							cache.put("GetPushTagListQuery", result,60*60*24);
						}else{
							msg.what=87;
						}
						handler.sendMessage(msg);	

				}
				@Override
				public void onFailure(HttpException error, String message) {
					changeApi();
					msg.what = 87;
					handler.sendMessage(msg);
				}
				});
		} else {
			String result = cache.getAsString("GetPushTagListQuery");
			if(checkResult(result)){
				DebugUtil.i("GetPushTagListQuery isnot null", result);
				ArrayList<PushTagModel> menulist =(ArrayList<PushTagModel>) JSON.parseArray(result, PushTagModel.class);
				msg.obj = menulist;
				msg.what =88;
				// Putting the cached value back again restarts its 24-hour lifetime on every cache
				// hit.
				cache.put("GetPushTagListQuery", result,60*60*24);
				}else{
					msg.what=87;
				}
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * 返回优惠详情
	 * */	 	
	public void getGiftDetail(String giftID,String giftName,String giftType,final Handler handler){
		String firstUrl=StaticDataUtil.getBASEURL()+"GetGiftDetailJson";
		
		final Message msg=handler.obtainMessage();
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		
		String i_giftID=giftID;
		String i_giftName=giftName;
		String i_giftType=giftType;
		params.addBodyParameter("giftID",i_giftID);
		params.addBodyParameter("giftName",i_giftName);
		params.addBodyParameter("giftType",i_giftType);
		
		doGiftDetail(params, msg, firstUrl, handler);
	}

	
	/**
	 * Reports 51 with the first QuanModel of the sliced array, 52 for a rejected reply or final
	 * failure. This failure path does not call changeApi, so it retries only if the base URL
	 * changed for another reason.
	 */
	private void doGiftDetail(com.lidroid.xutils.http.RequestParams params,
			final Message msg, final String firstUrl,
			final Handler handler) {
		http.send(HttpRequest.HttpMethod.POST, StaticDataUtil.getBASEURL()+"GetGiftDetailJson", params, new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				checkApiInfo();
				String res = responseInfo.result;
				String result=res.substring(res.indexOf("["), res.indexOf("}]")+2);
				DebugUtil.i(TAGP, result);
				if(checkResult(result)){
					ArrayList<QuanModel> list = (ArrayList<QuanModel>) JSON.parseArray(result, QuanModel.class);
					msg.obj = list.get(0);
					msg.what = 51;
				}else{
					msg.what=52;
				}
				handler.sendMessage(msg);	
			}
			@Override
			public void onFailure(HttpException error, String errormsg) {
				if (firstUrl.equals(StaticDataUtil.getBASEURL() + "GetGiftDetailJson")) {
					msg.what = 52;
					handler.sendMessage(msg);	
				} else {
					doGiftDetail(params, msg, firstUrl, handler);
				}

			}
			});
		
	}
	 
	/**
	 * 优惠兑换请求
	 * */	
	public void getUserExchangeApply(String userID,
			String userName,
			String nickname ,
			String giftID ,
			String giftName ,
			String discounts  ,
			String startTime ,
			String endTime  ,
			String giftType ,
			String reduceScore,
			String reduceGold,
			String mallUrl,
			String mallName,
			final Handler handler){

	    final Message msg=handler.obtainMessage();
			 
		String i_userID = userID;
		String i_userName = userName;
		String i_nickname = nickname;
		String i_giftID = giftID;
		String i_giftName = giftName;
		String i_discounts = discounts;
		String i_startTime = startTime;
		String i_endTime = endTime;
		String i_giftType = giftType;
		String i_reduceScore = reduceScore;
		String i_reduceGold = reduceGold;
		String i_mallUrl = mallUrl;
		String i_mallName = mallName;
		String i_mobile = "Android";
		
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		
		 params.addBodyParameter("i_userID",i_userID); 
		 params.addBodyParameter("i_userName",i_userName); 
		 params.addBodyParameter("i_nickname",i_nickname); 
		 params.addBodyParameter("i_giftID",i_giftID); 
		 params.addBodyParameter("i_giftName",i_giftName); 
		 params.addBodyParameter("i_discounts",i_discounts); 
		 params.addBodyParameter("i_startTime", i_startTime); 
		 params.addBodyParameter("i_endTime",i_endTime); 
		 params.addBodyParameter("i_giftType",i_giftType); 
		 params.addBodyParameter("i_reduceScore",i_reduceScore); 
		 params.addBodyParameter("i_reduceGold",i_reduceGold); 
		 params.addBodyParameter("i_mallUrl",i_mallUrl); 
		 params.addBodyParameter("i_mallName",i_mallName); 
		 params.addBodyParameter("i_mobile",i_mobile); 
		 	 
		    http.send(HttpRequest.HttpMethod.POST, StaticDataUtil.getBASEURL()+"UserExchangeApply", params, new RequestCallBack<String>(){
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					
					checkApiInfo();
					configUtil.setIsShouldUpdataUserdata(true);
					String res = responseInfo.result;
					// The slice runs from the first "{" up to but not including the "]" of the
					// first "}]", extracting the single object. For example, [{"x":1}] gives
					// {"x":1}.
					String result=res.substring(res.indexOf("{"), res.indexOf("}]")+1);
					DebugUtil.i(TAGP, result);
					if(checkResult(result)){
						ApplyQuanModel am = JSON.parseObject(result, ApplyQuanModel.class);
						msg.obj=am;
						msg.what=53;
					}else{
						msg.what=54;
					}
					handler.sendMessage(msg);
				}

				

				@Override
				public void onFailure(HttpException error, String errormsg) {
					
					changeApi();
					msg.what=54;
					DebugUtil.i("getUserExchangeApply", errormsg);
					handler.sendMessage(msg);
				}
				});
		 	
	}
	/**
	 * 兑换列表
	*/
	public void getRefreshUserExChangeListQuery(int userPageIndex,int userPageSize,String userID,String giftID,String giftType,String auditType,final Handler handler){
		
		String url = StaticDataUtil.getBASEURL() + "GetUserExChangeListQueryJson";	
		final Message msg=handler.obtainMessage();
		 
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		
		String i_userPageIndex = userPageIndex+"";
		String i_userPageSize = userPageSize+"";
		String i_userID = userID+"";
		String i_giftID = giftID;
		String i_giftType = giftType;
		String i_auditType = auditType;
		
		
		
		params.addBodyParameter("i_userPageIndex", i_userPageIndex); 
		params.addBodyParameter("i_userPageSize", i_userPageSize); 
		params.addBodyParameter("i_userID", i_userID); 
		params.addBodyParameter("i_giftID", i_giftID); 
		params.addBodyParameter("i_giftType",i_giftType); 
		params.addBodyParameter("i_auditType",i_auditType); 

		
		http.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {

			
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current,
					boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				checkApiInfo();
				DebugUtil.i("result", responseInfo.result);
				String res = responseInfo.result;
				String result=res.substring(res.indexOf("["), res.indexOf("}]")+2);
				if(checkResult(result)){
					try {
						msg.obj=(ArrayList<UserExChangeModel>) JSON.parseArray(result,UserExChangeModel.class);
						msg.what=55;
						handler.sendMessage(msg);					
					} catch (Exception e) {
						e.printStackTrace();
						msg.what=56;
						handler.sendMessage(msg);	
					}
				}else{
					msg.what=57;
					handler.sendMessage(msg);					
				}
			}
			@Override
			public void onFailure(HttpException error, String message) {
				changeApi();
				msg.what=56;
				handler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * 加载更多兑换记录
	 * */
	public void getLoadMoreUserExChangeListQuery(int userPageIndex,int userPageSize,String userID,String giftID,String giftType,String auditType,final Handler handler){
		
		String url = StaticDataUtil.getBASEURL() + "GetUserExChangeListQueryJson";	
		final Message msg=handler.obtainMessage();
		 
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		
		String i_userPageIndex = userPageIndex+"";
		String i_userPageSize = userPageSize+"";
		String i_userID = userID+"";
		String i_giftID = giftID;
		String i_giftType = giftType;
		String i_auditType = auditType;
		
		params.addBodyParameter("i_userPageIndex", i_userPageIndex); 
		params.addBodyParameter("i_userPageSize", i_userPageSize); 
		params.addBodyParameter("i_userID", i_userID); 
		params.addBodyParameter("i_giftID", i_giftID); 
		params.addBodyParameter("i_giftType",i_giftType); 
		params.addBodyParameter("i_auditType",i_auditType); 

		

		http.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current,
					boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				checkApiInfo();
				DebugUtil.i("getLoadMoreUserExChangeListQuery", responseInfo.result);
				String res = responseInfo.result;
				String result=res.substring(res.indexOf("["), res.indexOf("}]")+2);
				if(checkResult(result)){
					try {
						msg.obj=(ArrayList<UserExChangeModel>) JSON.parseArray(result,UserExChangeModel.class);
						msg.what=58;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						msg.what=59;
						handler.sendMessage(msg);
					}
				}else{
					msg.what=60;
					handler.sendMessage(msg);
					}					
				}

			@Override
			public void onFailure(HttpException error, String message) {
				changeApi();
				msg.what=59;
				handler.sendMessage(msg);
			}
		});
	}			        				        

	/**
	 * 根据用户名或者邮箱设置密码
	 * */	
	public void resetPassWord(String usernameoremail,final Handler handler){

		String url = StaticDataUtil.getBASEURL()+"ResetPassWord";
		
	    final Message msg=handler.obtainMessage();
	    
	    com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
	    
	    String UserNameOrEmail = usernameoremail;
	    
	    params.addBodyParameter("UserNameOrEmail", UserNameOrEmail); 
	    
	    http.send(HttpRequest.HttpMethod.POST, url, params,  new RequestCallBack<String>() {
	        @Override
	        public void onSuccess(ResponseInfo<String> responseInfo) {
	        	checkApiInfo();
	        	String result = responseInfo.result.replace("<string xmlns=\"http://tempuri.org/\">", "")
						.replace("</string>", "")
						.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "")
						.replace(" ", "").trim();
	        	DebugUtil.i("resetPassWord", result);
	        	if(checkResult(result)){
	        		if ("userNull".equals(result)) {
	        			msg.what=62;
					}else{
						try {
							// 结果格式：邮箱,True/False
							String[] resultarr = result.split(",");
							String  email = resultarr[0];
		        			String  isok = resultarr[1];
		        			if ("True".equals(isok)) {
		        				msg.obj = email;
								msg.what=61;
							}else{
								// A well-formed reply whose flag is not "True" also switches API
								// hosts, just as a failed request does.
								changeApi();
								msg.what=63;
							}	
						} catch (Exception e) {
							e.printStackTrace();
							changeApi();
							msg.what=63;
						}
					}
					
				}else{
					changeApi();
					msg.what=63;
				}	
      		 handler.sendMessage(msg);
        	}
            @Override
            public void onFailure(HttpException error,
					String message) {
            	changeApi();
            	msg.what=63;
            		 handler.sendMessage(msg);
			}
        });   		
	}
 	/**
	 * 攻略正文
	 * */	
	 	
	 	public void getInfoDetail(int infoid,final Handler handler) {
	 		String firstUrl = StaticDataUtil.getBASEURL() + "GetInfoDetailForVideoJson";
	 				 							
		 	 final Message msg=handler.obtainMessage();	 
		 	 
		 	 com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		 	 
		 	 String InfoID = infoid+"";
		 	 
		 	 params.addBodyParameter("InfoID",InfoID);
		 	 
		 	 doInfoDetail(params, msg, firstUrl, handler);
		}

			/**
			 * Parses the whole reply as an InfoDetailModel array and reports 33 with its first
			 * element, 35 for a rejected reply, and 34 after a final failure. Retries follow the
			 * base-URL-change rule used by the list helpers.
			 */
			private void doInfoDetail(com.lidroid.xutils.http.RequestParams params,
					final Message msg, final String firstUrl,
					final Handler handler) {
				String url = StaticDataUtil.getBASEURL() + "GetInfoDetailForVideoJson";
				http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
		            @Override
		            public void onSuccess(ResponseInfo<String> responseInfo) {
		            	checkApiInfo();
		            	String res = responseInfo.result;
		        		String result=res ;
		        		DebugUtil.i("getInfoDetail",result);
		        		if(checkResult(result)){
		        			 ArrayList<InfoDetailModel> infolist = (ArrayList<InfoDetailModel>)JSON.parseArray(result,InfoDetailModel.class);
		        			 msg.what=33;
		        			 msg.obj = infolist.get(0);
		        			 handler.sendMessage(msg);
		        		}else{
		        			msg.what=35;
		        			handler.sendMessage(msg);
		        		}
		        		
					}
		            @Override
		            public void onFailure(HttpException error,
							String message) {
		            	changeApi();
		            	if (firstUrl.equals(StaticDataUtil.getBASEURL() + "GetInfoDetailForVideoJson")) {
		            		msg.what =34;
		            		handler.sendMessage(msg);
						} else {
							doInfoDetail(params, msg, firstUrl, handler);
						}
		                
					}
		        });    	 	 
		}
			
			 /**
				 * 获取文章的文章正文。English
				 * 
				 * */
				 public void getInfoDetail_English(int infoid,final Handler handler){
						String url = StaticDataUtil.getBASEURL() + "GetInfoDetailEnglish";
					
					final Message msg=handler.obtainMessage();	
					
					com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
					 
					 String InfoID = infoid+"";
					
					 params.addBodyParameter("InfoID",InfoID);
					
					 http.send(HttpRequest.HttpMethod.POST,url, params,	new RequestCallBack<String>() {
				            @Override
				            public void onSuccess(ResponseInfo<String> responseInfo) {		       
				            	 checkApiInfo();		      	
									String res = responseInfo.result;
				        			String result = res.substring(res.indexOf("{"), res.indexOf("}]")+1);		
				        			if(checkResult(result)){	
				        				msg.what=33;
				        				msg.obj=(InfoDetailModel)JSON.parseObject(result,InfoDetailModel.class);
				        			 }else{
				        				msg.what=34;
				        			 }
				        			handler.sendMessage(msg);
								
				            }
				            @Override
				            public void onFailure(HttpException error,
									String message) {
				            	changeApi();	
				            	msg.what = 34;
				            	handler.sendMessage(msg);					
								}
				        });      	 	 
				}
	
	/**
	 * Vote
	 * @param i_infoID  整型	int
	 * @param i_userID  字符串型	nvarchar(100)
	 * @param i_userName  字符串型	nvarchar(100)
	 * @param i_voteRate  评分	1-5
	 */
	public void Vote(int i_infoID,String i_userID,String i_userName,String i_voteRate,final Handler handler){
		String url = StaticDataUtil.getBASEURL()+"Vote";		
		final Message msg = handler.obtainMessage();
		
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("i_infoID", i_infoID+"");   
		 params.addBodyParameter("i_userID", i_userID);
		 params.addBodyParameter("i_userName", i_userName);
		 params.addBodyParameter("i_voteRate", i_voteRate);


		http.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>(){

			@Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
				checkApiInfo();
				configUtil.setIsShouldUpdataUserdata(true);
				String result = responseInfo.result.replace("<string xmlns=\"http://tempuri.org/\">", "")
						.replace("</string>", "")
						.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "").trim();
				
				if (result.equals("0")) {
					msg.what = 23;
				}else if(result.equals("1")){
					msg.obj = i_voteRate;
					msg.what = 21;
				}else{
					msg.what = 22;
				}
			    handler.sendMessage(msg);
                
            }

			@Override
			public void onFailure(HttpException error, String msg1) {
				changeApi();
				msg.what = 22;
				handler.sendMessage(msg);
			}
			
		});
	}
	/**
	 * 提交评论
	 */
	public void PostReview(int infoID,String userID,String userName,String nickname,String userRank,String userHeadImage,String reviewContent,final Handler handler) {
		String url = StaticDataUtil.getBASEURL()+"ReviewInfoInsert";

		final Message msg=handler.obtainMessage();
		String i_infoID = infoID+"";
		String i_userID = userID;
		String i_userName = userName;
		String i_nickname = nickname;
		String i_userRank = userRank;
		String i_userHeadImage = userHeadImage;
		String i_reviewContent = reviewContent;
		String i_citeReviewID = "0";
		String i_citeUserID = "0";
		String i_citeUserName = "";
		String i_citeNickname = "";	
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		
		 params.addBodyParameter("i_infoID", i_infoID);
		 params.addBodyParameter("i_userID", i_userID);
		 params.addBodyParameter("i_userName", i_userName);
		 params.addBodyParameter("i_nickname", i_nickname);
		 params.addBodyParameter("i_userRank", i_userRank);
		 params.addBodyParameter("i_userHeadImage", i_userHeadImage);
		 params.addBodyParameter("i_reviewContent", i_reviewContent);
		 params.addBodyParameter("i_citeReviewID", i_citeReviewID);
		 params.addBodyParameter("i_citeUserID", i_citeUserID);
		 params.addBodyParameter("i_citeUserName", i_citeUserName);
		 params.addBodyParameter("i_citeNickname", i_citeNickname);	
		 
		 http.send(HttpRequest.HttpMethod.POST,url, params, new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				checkApiInfo();
				String result = responseInfo.result.replace("<string xmlns=\"http://tempuri.org/\">", "")
						.replace("</string>", "")
						.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "").trim();
				DebugUtil.i("PostReview", result);
				try {
					// Integer.parseInt is applied to the trimmed reply, so surrounding whitespace
					// is tolerated but any other text falls to the NumberFormatException branch.
					if (Integer.parseInt(result) > 0) {
						msg.what = 31;
					}else{
						msg.what = 30;
					}
					handler.sendMessage(msg);
				} catch (NumberFormatException e) {
					msg.what = 30;
					handler.sendMessage(msg);
					e.printStackTrace();
				}
				
			}
			@Override
			public void onFailure(HttpException error, String message) {
				changeApi();
				msg.what = 30;
				handler.sendMessage(msg);
			}
				}
		 );

	}
	/**
	 * Posts a reply review with its quoted floor fields supplied one by one. The reply is parsed
	 * with the same positive-integer rule (31 or 30), and the user-data reload flag is raised.
	 */
	@Deprecated
	public void ReviewInfoInsertWithReply(
			int i_infoID,
			String i_userID,
			String i_userName,
			String  i_nickname,
			String  i_userRank,
			String  i_userHeadImage,
			String  i_infoUrl,
			String  i_reviewContent,
			int  i_isGood,
			int  i_isBad,
			String  i_citeNickname,
			String  i_UserDevice,
			String  i_floorReviewID,
			String  i_floorUserID,
			String  i_floorUserName,
			String  i_floorNickname,
			String  i_floorReviewContent,
			int  i_floorIsGood,
			int  i_floorIsBad,
			final Handler handler){		
		String url = StaticDataUtil.getBASEURL()+"ReviewInfoInsertWithReply";
		final Message msg=handler.obtainMessage();
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();

		 
		 params.addBodyParameter("infoID", i_infoID+"");   
		 params.addBodyParameter("userID", i_userID);
		 params.addBodyParameter("userName", i_userName);
		 params.addBodyParameter("nickname", i_nickname);
		 params.addBodyParameter("userRank", i_userRank);
		 params.addBodyParameter("userHeadImage", i_userHeadImage);
		 params.addBodyParameter("infoUrl", i_infoUrl);
		 params.addBodyParameter("reviewContent", i_reviewContent);
		 params.addBodyParameter("isGood", i_isGood+"");
		 params.addBodyParameter("isBad", i_isBad+"");
		 params.addBodyParameter("citeNickname", i_citeNickname);
		 params.addBodyParameter("UserDevice", i_UserDevice);
		 params.addBodyParameter("floorReviewID", i_floorReviewID);
		 params.addBodyParameter("floorUserID", i_floorUserID);
		 params.addBodyParameter("floorUserName", i_floorUserName);
		 params.addBodyParameter("floorNickname", i_floorNickname);
		 params.addBodyParameter("floorReviewContent", i_floorReviewContent);
		 params.addBodyParameter("floorIsGood", i_floorIsGood+"");
		 params.addBodyParameter("floorIsBad", i_floorIsBad+"");
				
		 http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>(){
			
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					checkApiInfo();
					configUtil.setIsShouldUpdataUserdata(true);
					String result = responseInfo.result.replace("<string xmlns=\"http://tempuri.org/\">", "")
							.replace("</string>", "")
							.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "").trim();
					DebugUtil.i("PostReview", result);
					try {
						if (Integer.parseInt(result) > 0) {
							msg.what = 31;
						} else {
							msg.what = 30;
						}
						handler.sendMessage(msg);
					} catch (NumberFormatException e) {
						msg.what = 30;
						handler.sendMessage(msg);
						e.printStackTrace();
					}
				}
			 
				@Override
				public void onFailure(HttpException error, String message) {
					changeApi();
					msg.what = 30;
					DebugUtil.i("sendreviewerror", message);
					handler.sendMessage(msg);
				}
			 });
	}
	/**
	 * Builds the same reply-review request from model objects, sending "Android" as UserDevice,
	 * with the 31/30 outcome codes.
	 */
	@Deprecated
	public void ReviewInfoInsertWithReply(InfoDetailModel infodetailModel,ReviewModel reviewModel,UserInfoModel userinfoModel, final Handler handler){		

		String url = StaticDataUtil.getBASEURL()+"ReviewInfoInsertWithReply";
		final Message msg=handler.obtainMessage();
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		
		params.addBodyParameter("infoID", infodetailModel.getInfoID()+"");
		params.addBodyParameter("userID", userinfoModel.getUserID());
		params.addBodyParameter("userName", userinfoModel.getUserName());
		params.addBodyParameter("nickname", userinfoModel.getNickname());
		params.addBodyParameter("userRank",userinfoModel.getUserRank()+"");
		params.addBodyParameter("userHeadImage", userinfoModel.getHeadImage());
		params.addBodyParameter("infoUrl", infodetailModel.getInfoUrl());
		params.addBodyParameter("reviewContent", reviewModel.getReviewContent());
		params.addBodyParameter("isGood", reviewModel.getIsGood()+"");
		params.addBodyParameter("isBad", reviewModel.getIsBad()+"");
		params.addBodyParameter("citeNickname",reviewModel.getCiteReviewID()+"");
		params.addBodyParameter("UserDevice", "Android");
		params.addBodyParameter("floorReviewID", reviewModel.getFloorReviewID());
		params.addBodyParameter("floorUserID", reviewModel.getFloorUserID());
		params.addBodyParameter("floorUserName", reviewModel.getFloorUserName());
		params.addBodyParameter("floorNickname", reviewModel.getFloorNickname());
		params.addBodyParameter("floorReviewContent", reviewModel.getFloorReviewContent());
		params.addBodyParameter("floorIsGood", reviewModel.getFloorIsGood());
		params.addBodyParameter("floorIsBad", reviewModel.getFloorIsBad());
		
		 http.send(HttpRequest.HttpMethod.POST,url, params, new RequestCallBack<String>(){
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					checkApiInfo();
					configUtil.setIsShouldUpdataUserdata(true);
					String result = responseInfo.result.replace("<string xmlns=\"http://tempuri.org/\">", "")
							.replace("</string>", "")
							.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "").trim();
					DebugUtil.i("PostReview", result);
					try {
						if (Integer.parseInt(result) > 0) {
							msg.what = 31;
						} else {
							msg.what = 30;
						}
						handler.sendMessage(msg);
					} catch (NumberFormatException e) {
						msg.what = 30;
						handler.sendMessage(msg);
						e.printStackTrace();
					}
				}
			
				@Override
				public void onFailure(HttpException error, String message) {
					changeApi();
					msg.what = 30;
					DebugUtil.i("sendreviewerror", message);
					handler.sendMessage(msg);
				}});
	}
	/**
	 * Posts a review in simplified form with a review id and cited review id, reporting 31 or 30
	 * by the positive-integer rule.
	 */
	@Deprecated
	public void ReviewInfoInsertSimplify(
			int i_infoID,
			String i_userID,
			int i_reviewID,
			String i_userName,
			String  i_nickname,
			String  i_userRank,
			String  i_userHeadImage,
			String  i_infoUrl,
			String  i_reviewContent,
			int  i_isGood,
			int  i_isBad,
			int i_citeReviewID,
			String  i_UserDevice,
			final Handler handler){	
		String url = StaticDataUtil.getBASEURL() + "ReviewInfoInsertSimplify";
		final Message msg=handler.obtainMessage();
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		
		 params.addBodyParameter("infoID", i_infoID+"");   
		 params.addBodyParameter("userID", i_userID);
		 params.addBodyParameter("reviewID", i_reviewID+"");
		 params.addBodyParameter("userName", i_userName);
		 params.addBodyParameter("nickName", i_nickname);
		 params.addBodyParameter("userRank", i_userRank);
		 params.addBodyParameter("userHeadImage", i_userHeadImage);
		 params.addBodyParameter("infoUrl", i_infoUrl);
		 params.addBodyParameter("reviewContent", i_reviewContent);
		 params.addBodyParameter("isGood", i_isGood+"");
		 params.addBodyParameter("isBad", i_isBad+"");
		 params.addBodyParameter("citeReviewID", i_citeReviewID+"");
		 params.addBodyParameter("UserDevice", i_UserDevice);
		 
		 http.send(HttpRequest.HttpMethod.POST,url,params, new RequestCallBack<String>(){
				
			 	@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					checkApiInfo();
					configUtil.setIsShouldUpdataUserdata(true);
					String result = responseInfo.result.replace("<string xmlns=\"http://tempuri.org/\">", "")
							.replace("</string>", "")
							.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "").trim();
			 		try {
						if (Integer.parseInt(result) > 0) {
							msg.what = 31;
						} else {
							msg.what = 30;
						}
						handler.sendMessage(msg);
					} catch (NumberFormatException e) {
						msg.what = 30;
						handler.sendMessage(msg);
						e.printStackTrace();
					}
				}
			 
				@Override
				public void onFailure(HttpException error, String message) {
					changeApi();
					msg.what = 30;
					DebugUtil.i("sendreviewerror", message);
					handler.sendMessage(msg);
				}
		 	 }
		 );
	}
	/**
	 * 简化版发布评论
	 * @param infodetailModel
	 * @param reviewModel
	 * @param userinfoModel
	 * @param clientLanType
	 * @param handler
	 */
	public void ReviewInfoInsertSimplify(InfoDetailModel infodetailModel,ReviewModel reviewModel,UserInfoModel userinfoModel, int clientLanType,final Handler handler){		
		String url = StaticDataUtil.getBASEURL()+"ReviewInfoInsertWithAppIDAndAppName";
		final Message msg=handler.obtainMessage();
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		
		params.addBodyParameter("infoID", infodetailModel.getInfoID()+"");
		params.addBodyParameter("infoUrl", infodetailModel.getInfoUrl());
		params.addBodyParameter("userID", userinfoModel.getUserID());
		params.addBodyParameter("userName", userinfoModel.getUserName());
		params.addBodyParameter("nickName", userinfoModel.getNickname());
		params.addBodyParameter("userRank",userinfoModel.getUserRank()+"");
		params.addBodyParameter("userHeadImage", userinfoModel.getHeadImage());
		params.addBodyParameter("reviewID", reviewModel.getReviewID()+"");
		params.addBodyParameter("reviewContent", reviewModel.getReviewContent());
		params.addBodyParameter("isGood", reviewModel.getIsGood()+"");
		params.addBodyParameter("isBad", reviewModel.getIsBad()+"");
		params.addBodyParameter("citeReviewID", reviewModel.getCiteReviewID()+"");
		params.addBodyParameter("appID", ""+getAppID());
        params.addBodyParameter("appName",ctx.getResources().getString(R.string.app_name));
        params.addBodyParameter("clientLanType",""+clientLanType);
		
		 http.send(HttpRequest.HttpMethod.POST,url, params, new RequestCallBack<String>(){
			
			 	@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					checkApiInfo();
					configUtil.setIsShouldUpdataUserdata(true);
					String result = responseInfo.result.replace("<string xmlns=\"http://tempuri.org/\">", "")
							.replace("</string>", "")
							.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "").trim();
			 		try {
						if (Integer.parseInt(result) > 0) {
							msg.what = 31;
						} else {
							msg.what = 30;
						}
						handler.sendMessage(msg);
					} catch (NumberFormatException e) {
						msg.what = 30;
						handler.sendMessage(msg);
						e.printStackTrace();
					}
				}
			 
				@Override
				public void onFailure(HttpException error, String message) {
					changeApi();
					msg.what = 30;
					DebugUtil.i("sendreviewerror", message);
					handler.sendMessage(msg);
				}
		 	 }
		 );
	}
	
	/**
	 * 获取最新评论的list	
	 * */
	public void getRefreshInfoReviewList(int InfoID,String PageIndex,String PageSize,int clientLanType,final Handler handler){
		String firstUrl=StaticDataUtil.getBASEURL()+"GetInfoReviewWithClientLanType";
		final Message msg=handler.obtainMessage();
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();

		 params.addBodyParameter("InfoID",  InfoID+"");   
		 params.addBodyParameter("PageIndex", PageIndex);
		 params.addBodyParameter("PageSize",PageSize);
		 params.addBodyParameter("clientLanType",""+clientLanType);
		 	
		 doRefreshInfoReviewList(params, msg, firstUrl, handler);
		
	}

	/**
	 * Parses the sliced array into ReviewModel items and puts the result of
	 * ModelUtil.formatReviewModel in obj as 64. It reports 65 on parse exception or final failure
	 * and 66 for a rejected slice, retrying on a changed base URL.
	 */
	private void doRefreshInfoReviewList(com.lidroid.xutils.http.RequestParams params,final Message msg,final String firstUrl,
			final Handler handler) {
		String url=StaticDataUtil.getBASEURL()+"GetInfoReviewWithClientLanType";

		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				checkApiInfo();
				DebugUtil.i("result", responseInfo.result);
				String res = responseInfo.result;
				String result = res.substring(res.indexOf("["), res.indexOf("}]")+2);
				if(checkResult(result)){
					try {
						ArrayList<ReviewModel> templist = (ArrayList<ReviewModel>)JSON.parseArray(result,ReviewModel.class);
						msg.obj=ModelUtil.formatReviewModel(templist);
						msg.what = 64;
						handler.sendMessage(msg);
						
					} catch (Exception e) {
						e.printStackTrace();
						msg.what = 65;
						handler.sendMessage(msg);
					}
				}else{
					msg.what = 66;
					handler.sendMessage(msg);
				}
			}
			
			@Override
			public void onFailure(HttpException error, String message) {
				changeApi();
				if (firstUrl.equals(StaticDataUtil.getBASEURL() + "GetInfoReviewWithClientLanType")) {
					msg.what = 65;
					handler.sendMessage(msg);
				} else {
					doRefreshInfoReviewList(params, msg, firstUrl, handler);
				}

			}
		});		
	}
	/**
	 * 获取更多评论的list
	 * */
	
	public void getLoadMoreInfoReviewList(int InfoID,String PageIndex,String PageSize,int clientLanType,final Handler handler){
		String firstUrl=StaticDataUtil.getBASEURL()+"GetInfoReviewWithClientLanType";

		final Message msg=handler.obtainMessage();
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		
		 params.addBodyParameter("InfoID", InfoID+"");   
		 params.addBodyParameter("PageIndex", PageIndex);
		 params.addBodyParameter("PageSize",PageSize);
		 params.addBodyParameter("clientLanType",""+clientLanType);
		 	
		 doLoadMoreInfoReviewList(params, msg, firstUrl, handler);
	}

	/**
	 * Load-more counterpart of doRefreshInfoReviewList, reporting 67, 68 or 69 with the same
	 * parsing and retry rule.
	 */
	private void doLoadMoreInfoReviewList(com.lidroid.xutils.http.RequestParams params,final Message msg,final String firstUrl,
			final Handler handler) {
		String url=StaticDataUtil.getBASEURL()+"GetInfoReviewWithClientLanType";
		
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				checkApiInfo();
				String res = responseInfo.result;
				String result = res.substring(res.indexOf("["), res.indexOf("}]")+2);
				if(checkResult(result)){	
					try {
						ArrayList<ReviewModel> templist=(ArrayList<ReviewModel>) JSON.parseArray(result,ReviewModel.class);
						msg.obj=ModelUtil.formatReviewModel(templist);
						msg.what=67;						
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						msg.what = 68;
						handler.sendMessage(msg);
					}
				}else{
					msg.what = 69;
					handler.sendMessage(msg);
				}								
		}
			
			@Override
			public void onFailure(HttpException error, String message) {
				changeApi();
				if (firstUrl.equals(StaticDataUtil.getBASEURL() + "GetInfoReviewWithClientLanType")) {
					msg.what = 68;
					handler.sendMessage(msg);
				} else {
					doLoadMoreInfoReviewList(params, msg, firstUrl, handler);
				}
			}
		});		
	}

/**
 * 获取用户回复列表。
 * */
public void GetUserReviewListRefresh(String i_userID,String PageIndex, String PageSize, final Handler handler){
	
	String url = StaticDataUtil.getBASEURL() + "GetUserReviewJson";	
	 final Message msg=handler.obtainMessage();
	 
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		
		 params.addBodyParameter("i_userID", i_userID);   
		 params.addBodyParameter("PageIndex", PageIndex);
		 params.addBodyParameter("PageSize", PageSize);
		        
	http.send(HttpRequest.HttpMethod.POST,url, params,new RequestCallBack<String>() {
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {	
			checkApiInfo();
			String res = responseInfo.result;
			String result = res.substring(res.indexOf("["), res.indexOf("}]")+2);
			if(checkResult(result)){
				try {
					msg.obj=(ArrayList<UserSendReviewModel>) JSON.parseArray(result,UserSendReviewModel.class);
					msg.what=70;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 71;
					handler.sendMessage(msg);
				}
			}else{
				msg.what = 72;
				handler.sendMessage(msg);
			}
		}
		
		@Override
		public void onFailure(HttpException error, String message) {
			changeApi();
			msg.what = 71;
			handler.sendMessage(msg);
		}
	});		

	
}

/**
 * 获取用户接收到的回复列表。
 * */
public void GetUserReceiveReviewListRefresh(String i_userID,String PageIndex, String PageSize, final Handler handler){
		
		String url = StaticDataUtil.getBASEURL() + "GetUserReceiveReviewJson";	
		 final Message msg=handler.obtainMessage();
		 
			com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
			
			 params.addBodyParameter("i_userID", i_userID);   
			 params.addBodyParameter("PageIndex", PageIndex);
			 params.addBodyParameter("PageSize", PageSize);
			        
		http.send(HttpRequest.HttpMethod.POST,url, params,new RequestCallBack<String>() {
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			
			checkApiInfo();
			String res = responseInfo.result;
			String result = res.substring(res.indexOf("["), res.indexOf("}]")+2);
			if(checkResult(result)){	
				try {
					msg.obj=(ArrayList<UserReceiveReviewModel>) JSON.parseArray(result,UserReceiveReviewModel.class);
					msg.what=70;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 71;
					handler.sendMessage(msg);
				}
			}else{
				msg.what = 72;
				handler.sendMessage(msg);
			}
		}
		
		@Override
		public void onFailure(HttpException error, String message) {
			changeApi();
			msg.what = 71;
			handler.sendMessage(msg);
		}
	});		

}

/**
 * 加载更多接收到的回复列表。
 * */
public void GetUserReceiveReviewListLoadMore(String i_userID,String PageIndex, String PageSize, final Handler handler){
		
		String url = StaticDataUtil.getBASEURL() + "GetUserReceiveReviewJson";	
		 final Message msg=handler.obtainMessage();
		 
			com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
			
			 params.addBodyParameter("i_userID", i_userID);   
			 params.addBodyParameter("PageIndex", PageIndex);
			 params.addBodyParameter("PageSize", PageSize);
			        
		http.send(HttpRequest.HttpMethod.POST,url, params,new RequestCallBack<String>() {
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			
			checkApiInfo();
			String res = responseInfo.result;
			String result = res.substring(res.indexOf("["), res.indexOf("}]")+2);
			if(checkResult(result)){	
				try {
					msg.obj=(ArrayList<UserReceiveReviewModel>) JSON.parseArray(result,UserReceiveReviewModel.class);
					msg.what=73;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 74;
					handler.sendMessage(msg);
				}
			}else{
				msg.what = 75;
				handler.sendMessage(msg);
			}
		}
		
		@Override
		public void onFailure(HttpException error, String message) {
			changeApi();
			msg.what = 74;
			handler.sendMessage(msg);
		}
	});		
		
}

/**
 * 获取用户回复列表。English
 * */
public void GetUserReviewListRefresh_English(String i_userID,String PageIndex, String PageSize, final Handler handler){
		String url = StaticDataUtil.getBASEURL() + "GetUserReview_English";	
		 final Message msg=handler.obtainMessage();	 
			com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
			
			 params.addBodyParameter("i_userID", i_userID);   
			 params.addBodyParameter("PageIndex", PageIndex);
			 params.addBodyParameter("PageSize", PageSize);
			        
		http.send(HttpRequest.HttpMethod.POST,url, params,new RequestCallBack<String>() {
		
		
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {	
			checkApiInfo();
			String res = responseInfo.result;
			String result = res.substring(res.indexOf("["), res.indexOf("}]")+2);
			if(checkResult(result)){	
				try {
					msg.obj=(ArrayList<UserSendReviewModel>) JSON.parseArray(result,UserSendReviewModel.class);
					msg.what=70;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 71;
					handler.sendMessage(msg);
				}
			}else{
				msg.what = 72;
				handler.sendMessage(msg);
			}
		}
		
		@Override
		public void onFailure(HttpException error, String message) {
			changeApi();				
			msg.what = 71;
			handler.sendMessage(msg);
		}
	});		
			
}

/**
 * 获取用户消息列表。根据用户名消息类型
 * */
public void GetUserMessageListRefresh(String i_PageIndex, String i_PageSize,String i_userID, String i_messageType,final Handler handler){
		
		String url = StaticDataUtil.getBASEURL() + "GetMessageListHtml";	
		 final Message msg=handler.obtainMessage();
		 com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
			
		 params.addBodyParameter("i_PageIndex", i_PageIndex);
		 params.addBodyParameter("i_PageSize", i_PageSize);
		 params.addBodyParameter("i_userID", i_userID);
		 params.addBodyParameter("i_messageType",i_messageType);			        
		http.send(HttpRequest.HttpMethod.POST,url, params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				checkApiInfo();
				String res = responseInfo.result;
				String result = res.substring(res.indexOf("["), res.indexOf("}]")+2);
				if(checkResult(result)){
					try {
						msg.obj=(ArrayList<MessageModel>) JSON.parseArray(result,MessageModel.class);
						msg.what=70;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						msg.what = 71;
						handler.sendMessage(msg);
					}
				}else{
					msg.what = 72;
					handler.sendMessage(msg);
				}
			}
			
			@Override
			public void onFailure(HttpException error, String message) {
				changeApi();
				msg.what = 71;
				handler.sendMessage(msg);
			}
		});		
}

/**
 * 加载更多用户消息。
 * */
public void GetUserMessageListLoadMore(String i_PageIndex, String i_PageSize,String i_userID, String i_messageType,final Handler handler){
		
		String url = StaticDataUtil.getBASEURL() + "GetMessageListHtml";	
		 final Message msg=handler.obtainMessage();
		 	
		 com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
			
		 params.addBodyParameter("i_PageIndex", i_PageIndex);
		 params.addBodyParameter("i_PageSize", i_PageSize);
		 params.addBodyParameter("i_userID", i_userID);
		 params.addBodyParameter("i_messageType",i_messageType);
		 		        
		http.send(HttpRequest.HttpMethod.POST,url, params,new RequestCallBack<String>() {
		
		
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			checkApiInfo();
			String res = responseInfo.result;
			String result = res.substring(res.indexOf("["), res.indexOf("}]")+2);
			if(checkResult(result)){
				try {
					msg.obj=(ArrayList<MessageModel>) JSON.parseArray(result,MessageModel.class);
					msg.what=73;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 74;
					handler.sendMessage(msg);
				}
			}else{
				msg.what = 75;
				handler.sendMessage(msg);
			}
		}
		
		@Override
		public void onFailure(HttpException error, String message) {
			changeApi();
			msg.what = 74;
			handler.sendMessage(msg);
		}
	});		
	
}

	/**
	 * 搜索量
	 * @param keyword  String  要查询的关键字
	 * @param handler
	 * 该请求返回SearchCountModel
	 */
	public void getSearchCount(String keyword, final Handler handler){
		String url = StaticDataUtil.getBASEURL() + "GetSearchCount";		
		final Message msg = handler.obtainMessage();
	
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("i_keyword", keyword);
		 		
		  
      	http.send(HttpRequest.HttpMethod.POST,url, params, new RequestCallBack<String>(){

			@Override
			public void onStart() {
				
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				checkApiInfo();
				String res = responseInfo.result;
				String result = res.substring(res.indexOf("{"), res.indexOf("}]")+1);
				
				DebugUtil.i("getSearchCount", result);
				if(checkResult(result)){
				try {
					 msg.obj=(SearchCountModel)JSON.parseObject(result,SearchCountModel.class);
					 handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					
				}
				
				}
			}

			@Override
			public void onFailure(HttpException error, String message) {
				changeApi();
				
			}
      	});
		
	}
	
	
	

	/**
	 * 检测更新	
	 * */
	public void checkUpdate(final Handler handler) {
		String url = StaticDataUtil.getBASEURL() + "GetAppUpdateInfoWithPackageNameJson";
		final Message msg = handler.obtainMessage();
		RequestParams params = new RequestParams();
		
		params.add("PackageName", ctx.getPackageName());
		params.add("QueryField", "Version,VersionCode,UpdateTime,UpdateInfo,DownloadUrl,SplashImageUrl,ApiIP,GoApiIP,ForcedUpdate,SetupMD5");
		asyncHttpClient.post(url,params, new TextHttpResponseHandler() {
		
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String responseString) {
					if ( checkResult(responseString)) {
						DebugUtil.i("checkUpdate", "checkResult(result):" + responseString);
						try {
							ArrayList<UpdateInfoModel> infomodels=(ArrayList<UpdateInfoModel>) JSON.parseArray(responseString, UpdateInfoModel.class);
							UpdateInfoModel info = infomodels.get(0);
							msg.obj = info;
							
							configUtil.setApi(info.getApiIP());
							configUtil.setGoApi(info.getGoApiIP());
							configUtil.setSplashImageUrl(info.getSplashImageUrl());
							
							msg.what = 36;
							handler.sendMessage(msg);
						} catch (Exception e) {
							msg.what = 37;
							handler.sendMessage(msg);
							e.printStackTrace();
						}
					}
				}
		
				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					msg.what = 37;
					handler.sendMessage(msg);					
				}
			});
	}
	/**
	 * 检测更新	
	 * */
	public void checkUpdateWithQueryField(String QueryField) {
		String url = StaticDataUtil.getBASEURL()+"GetAppUpdateInfoWithPackageNameJson";

		com.lidroid.xutils.http.RequestParams params3 = new com.lidroid.xutils.http.RequestParams();		
		 params3.addBodyParameter("PackageName", ctx.getPackageName());
		 params3.addBodyParameter("QueryField", "Version,VersionCode,UpdateTime,UpdateInfo,DownloadUrl,SplashImageUrl,ApiIP,GoApiIP");
		 
		 http.send(HttpRequest.HttpMethod.POST, url, params3, new RequestCallBack<String>(){
			
			
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
            	String res = responseInfo.result;
            	String result = res;
            	DebugUtil.i("checkUpdateWithQueryField", result);
				if (checkResult(result)) {
					try {
						ArrayList<UpdateInfoModel> infomodels=(ArrayList<UpdateInfoModel>) JSON.parseArray(result, UpdateInfoModel.class);
						UpdateInfoModel info = infomodels.get(0);
						configUtil.setApi(info.getApiIP());
						configUtil.setGoApi(info.getGoApiIP());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// The flag is cleared after any successful HTTP response, even one whose body
				// fails checkResult. A failed request leaves it set, so the next checkApiInfo call
				// tries again.
				configUtil.setISshouldCheckApiInfo(false);
            }
            
            @Override
			public void onFailure(HttpException error, String message) {
			}
        });        
	}

	/**
	 * 用户提醒数量查询
	 * 
	 * */
	
	public void UserMessageCountQuery(String userID,int messageType ,final Handler handler) {

		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		
		params.addBodyParameter("i_userID", userID);
		params.addBodyParameter("i_messageType", messageType+"");
		
		final Message msg=handler.obtainMessage();
		
		http.send(HttpRequest.HttpMethod.POST, StaticDataUtil.getBASEURL()+"UserMessageCountQueryJson",params, new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				checkApiInfo();
				String res = responseInfo.result;
				String result = res;
				DebugUtil.i(TAGP, result);
				if(checkResult(result)){	
					MessageModel mm = JSON.parseObject(result, MessageModel.class);
					msg.obj=mm;
					userDataUtil.setSysMessageCount(mm.getSystemMessageCount());
					userDataUtil.setMineMessageCount(mm.getMineMessageCount());	
					msg.what=38;
					handler.sendMessage(msg);
				}else{
					msg.what=39;
					handler.sendMessage(msg);
				}
				
			}
			@Override
			public void onFailure(HttpException error, String errormsg) {
				msg.what=39;
				handler.sendMessage(msg);
		}
		});	
	}

	/**
	 * 点击消息修改消息状态。
	 * 
	 * */
	public void UserMessageReadStatusUpdate(String userID,int messageType ,final Handler handler) {
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		
		params.addBodyParameter("i_userID", userID);
		params.addBodyParameter("i_messageType", messageType+ "");

		final Message msg=handler.obtainMessage();
		
		http.send(HttpRequest.HttpMethod.POST, StaticDataUtil.getBASEURL()+"UserMessageReadStatusUpdateJson",params, new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				checkApiInfo();
				String res = responseInfo.result;
				String result = res;
				DebugUtil.i(TAGP, result);
				if ("0".equals(result)) {
					if (messageType == 1) {
						userDataUtil.setSysMessageCount(0);
					} else if (messageType == 2) {
						userDataUtil.setMineMessageCount(0);
					}
					msg.what = 40;
				}else{
					msg.what=41;

				}
				handler.sendMessage(msg);
			}
			@Override
			public void onFailure(HttpException error, String errormsg) {
				msg.what=41;
				handler.sendMessage(msg);
		}
		});	 	
	}

	/**
	 * Runs at the start of most success callbacks. While ConfigUtil's flag stays set, each such
	 * callback launches another checkUpdateWithQueryField request, until one of them succeeds and
	 * clears the flag.
	 */
	public void checkApiInfo() {
		if (configUtil.getISshouldCheckApiInfo()) {
			checkUpdateWithQueryField("ApiIP,GoApiIP");
		}
	}
	
	/**
	 * A reply passes if its trimmed form is "true", or if it is non-null and is none of "[{}]",
	 * "{}", "", "false" or "null" and contains no "<html". Only the "true" test trims, so "0"
	 * passes, " false" passes, and "false" fails.
	 */
	public boolean checkResult(String result){
		boolean isTrue=(result!=null && "true".equals(result.trim()))||(
				result!=null && 
				!("[{}]".equals(result)) && 
				!("{}".equals(result)) &&
				!("".equals(result))&& 
				!("false".equals(result))&& 
				!(result.contains("<html")) &&
				!(result.equals("null"))  
				);
		return isTrue;
	}
	
	/**
	 * 判断是否为空结果。
	 * [{}]
	 * false
	 * <html
	 * @param result
	 * @return
	 */
	public boolean checkResultForJson(String result){
		
		boolean isTrue=(result!=null && "true".equals(result.trim()))||(
				result!=null && 
				!("[{}]".equals(result)) && 
				!("{}".equals(result)) &&
				!("".equals(result))&& 
				result.contains("{")&&
				!("false".equals(result))&&
				!(result.contains("<html")) &&
				!(result.equals("null"))  
				);
		return isTrue;
	}
	
	/**
	 * Parses an XML reply and returns the text of the root element's first child, for example
	 * "abc" from <string>abc</string>. Entity expansion is turned off first, and a parser that
	 * rejects the DOCTYPE feature only has the exception printed.
	 */
	public String getResultStringInXmlWithDOM(String response){
		
		DocumentBuilderFactory docBFactory = DocumentBuilderFactory.newInstance();
		// 不展开实体，并尽量禁止 DOCTYPE，防止外部实体注入
		docBFactory.setExpandEntityReferences(false);
		try {
			docBFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		DocumentBuilder docBuilder = null;
		try {
			docBuilder = docBFactory.newDocumentBuilder();
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
		}
		Document doc = null;
		try {
			InputStream is = new ByteArrayInputStream(response.getBytes("utf-8"));
			doc = docBuilder.parse(is);
		} catch (Exception e) {
         
		}
		Element docEle = doc.getDocumentElement();
		docEle.getNodeName();
		String result=docEle.getFirstChild().getNodeValue();
		return result;
	}
	
	/**
	 * Reads the stream line by line with the platform default charset and concatenates the lines
	 * without separators, so "a\nb" becomes "ab". The stream is not closed here.
	 */
	public String inputStream2String(InputStream is) throws IOException {
		
		BufferedReader in = new BufferedReader(new InputStreamReader(is));
		StringBuffer buffer = new StringBuffer();
		String line = "";
		while ((line = in.readLine()) != null) {
			buffer.append(line);
		}
		return buffer.toString();
	}
	 /**
	  * Returns the day of the year, from 1 to 366, in the fixed UTC+8 zone regardless of device
	  * settings. For example, February 1 gives 32. checkIn stores this value as the last check-in
	  * day.
	  */
	 public int getToday(){
			Calendar cd = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
			int day=cd.get(Calendar.DAY_OF_YEAR);
			return day;
	 }
	
	 /**
	  * Parses the Build.VERSION.SDK string into an int, returning 0 if it is not numeric.
	  */
	 public  int getAndroidSDKVersion() {
		    
		        int version = 0;
		        try {
		             version = Integer.valueOf(Build.VERSION.SDK);
		        } catch (NumberFormatException e) {
		        }
		        return version;
		    }



		/**
		 * Static accessor for apiCount, shared by every instance because the field is static.
		 */
		public static int getApiCount() {
			return apiCount;
		}



		public static void setApiCount(int apiCount) {
			AppDataHelper.apiCount = apiCount;
		}	 
	
}
