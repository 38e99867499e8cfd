/*
 * Static helpers for the app's UI: one shared toast and progress dialog, JavaScript bridges for
 * WebViews, and intents that open the detail, list, mall, login and user screens. gotoView is the
 * central router. It strips the scheme from a URL and picks one of four rule lists by a keyword in
 * the string. It then takes the first rule whose regex matches, pulls a parameter out with that
 * rule's second regex, and dispatches on the rule's type. The toast and progress dialog live in
 * static fields, so every caller in the process shares one instance of each.
 */
package com.miremex.jdtejia.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.miremex.jdtejia.ui.common.ImageZoomDialog;
import com.miremex.jdtejia.ui.external_web.MallViewActivity;
import com.miremex.jdtejia.ui.info_detail.CommonListActivity;
import com.miremex.jdtejia.ui.info_detail.InfoDetailActivity;
import com.miremex.jdtejia.ui.search.SearchAndCaterogyActivity;
import com.miremex.jdtejia.ui.user_center.LoginDialogActivity;
import com.miremex.jdtejia.ui.user_center.RegisterActivity;
import com.miremex.jdtejia.ui.user_center.UserUpdateActivity;
import com.miremex.jdtejia.view.web.OnWebViewButtonListener;
import com.miremex.jdtejia.view.web.OnWebViewImageListener;
import com.miremex.library.DebugUtil;
import com.miremex.library.RedirectUtil;
import com.miremex.library.StaticDataUtil;
import com.miremex.library.model.RegExpModel;
import com.miremex.library.widget.AppMsg;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class UIHelper {
	private static GlobalContext appUtil ;
	
	// jquery.js jquery.lazyload.min.js
	public final static String JAVASCRIPT= "<script type=\"text/javascript\" src=\"file:///android_asset/js/jquery.js\"></script><script type=\"text/javascript\" src=\"file:///android_asset/js/jquery.lazyload.min.js\"></script>" ;
	/**
	 * Calls $ and .lazyload, so it only works when placed after JAVASCRIPT in the page; it makes
	 * every img load lazily with a fade-in.
	 */
	public final static String function= " <script type=\"text/javascript\" charset=\"utf-8\"> $(function() { $(\"img\").lazyload({effect       : \"fadeIn\"}); });</script>" ;
	/**
	 * Images are forced to 310px wide, except those with border="0", which keep their natural
	 * width.
	 */
	public final static String WEB_STYLE = "<style>* {font-size:17px;line-height:26px;} p {color:#333;line-height:26px;} "+
	"a {color:#3E62A6;text-decoration:none;} img{width:310px;} img[border=\"0\"] {width: auto;}body{padding-bottom:50px;padding-left:5px;padding-right:5px}pre {font-size:9pt;line-height:10pt;font-family:Courier New,Arial;"+
	"border:1px solid #ddd; solid #6CE26C;background:#f6f6f6;padding:10px;} a.tag {font-size:15px;text-decoration:none;"+
	"background-color:#bbd6f3;border-bottom:2px solid #3E6D8E;border-right:2px solid #7F9FB6;color:#284a7b;margin:2px 2px 2px 0;"+
	"padding:2px 4px;white-space:nowrap;}</style>";
	
	/**
	 * Each list is reloaded from StaticDataUtil whenever gotoView enters its branch, and is read
	 * only inside that same call.
	 */
	private static ArrayList<RegExpModel> RecRegExpForUrllist ;  //推荐
	private static ArrayList<RegExpModel> HaiRegExpForUrllist ;  //海淘
	private static ArrayList<RegExpModel> DisRegExpForUrllist ;  //发现
	private static ArrayList<RegExpModel> QuanRegExpForUrllist ; //优惠券
	
	
	   //消息toast
	private static Toast toast = null;
	/**
	 * Created lazily by showPGDialog and set back to null by hidePGDialog, so at most one dialog
	 * is held at a time.
	 */
	private static ProgressDialog pgdialog = null;
	
	public static void showImageZoomDialog(Context context, String imgUrl){
		Intent intent = new Intent(context, ImageZoomDialog.class);
		intent.putExtra("img_url", imgUrl);
		context.startActivity(intent);
	}

	public static int getAndroidSDKVersion() {
		int version = 0;
		try {
			// Build.VERSION.SDK is a string; if it does not parse, the method returns 0.
			version = Integer.valueOf(android.os.Build.VERSION.SDK);
		} catch (NumberFormatException e) {

		}
		return version;
	}

	@SuppressLint("SetJavaScriptEnabled")
	public static void addWebImageShow(final Context cxt, WebView wv) {

		// JavaScript must be on, or the page scripts cannot reach the two interfaces registered
		// below.
		wv.getSettings().setJavaScriptEnabled(true);
		// Exposed to page scripts as mWebViewImageListener. A null URL is ignored, and so is any
		// URL containing "videoicon", so those images never open the zoom screen.
		wv.addJavascriptInterface(new OnWebViewImageListener() {
			@Override
			public void onImageClick(String bigImageUrl) {
				if(bigImageUrl != null){
				if (!bigImageUrl.contains("videoicon")) {
					showImageZoomDialog(cxt, bigImageUrl);
				}
				}
			}
		}, "mWebViewImageListener");
		
		
		
		// Exposed as mWebViewButtonListener. redirectUrl is put between a fixed prefix and a
		// trailing slash, so "123" becomes ".../to/123/". FLAG_ACTIVITY_NEW_TASK is needed because
		// cxt may not be an Activity.
		wv.addJavascriptInterface(new OnWebViewButtonListener(){
            @Override
            public void onButtonClick(String redirectUrl, String infotitle) {
              Bundle b = new Bundle();
				b.putString("url",
						"http://go.shop.example/to/" + redirectUrl + "/");
				b.putString("title", infotitle);
				Intent i = new Intent(cxt, MallViewActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtras(b);
				cxt.startActivity(i);
            }                     
        }, "mWebViewButtonListener");
		

	}


	
	public static WebViewClient getWebViewClient() {
		return new WebViewClient() {

			// Every link click is consumed; the page never navigates away
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, final String url) {
				return true;

			}
		};
	}
	
	public static void showUrlRedirect(Context context, String url) {
		URL clickurl = null;
		try {
			clickurl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

	}

	
	
	/**
	 * 展示 Toast
	 * 
	 * @param cont
	 * @param msg
	 */
	public static void ToastMessage(Context cont, String msg) {
		// A null context or message is dropped silently.
		if (cont != null && msg != null) {
			showToast(cont,msg,Toast.LENGTH_SHORT);
		}
	}

	public static void ToastMessage(Context cont, int msg) {
		// A resource id of 0 is treated as "no message" and shows nothing.
		if (cont != null && msg != 0) {
			showToast(cont,msg,Toast.LENGTH_SHORT);
		}
	}

	public static void ToastMessage(Context cont, String msg, int time) {
		if (cont != null && msg != null) {
			showToast(cont,msg,Toast.LENGTH_SHORT);
		}
	}
	
	/**
	 * Any failure while building or showing the AppMsg is caught and printed, so the caller never
	 * sees an exception.
	 */
	public static void showColorToast(Activity context,String msg,AppMsg.Style style){
		try {
			AppMsg appMsg = AppMsg.makeText(context, msg, style);
			
			appMsg.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void showColorToast(Activity context,String msg,AppMsg.Style style,int gravity){
		try {
			AppMsg appMsg = AppMsg.makeText(context, msg, style);
			appMsg.setLayoutGravity(gravity);
			appMsg.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void cancellColorToast(Activity context){
		if(android.os.Build.VERSION.SDK_INT < 14 ){
			AppMsg.cancelAll(context);
		}
		
	}
	
	/**
	 * The first call creates the shared Toast with this context and length. Later calls only swap
	 * its text and show it again, so the first call's length stays in effect. A new message
	 * replaces the visible one instead of queueing behind it.
	 */
	public static void showToast(Context context, String msg, int length) {
		try {
			if (toast == null) {
				toast = Toast.makeText(context, msg, length);
			} else {
				toast.setText(msg);
			}
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Only Resources.NotFoundException is caught here; any other exception reaches the caller.
	 */
	public static void showToast(Context context, int msg, int length) {
		try {
			if (toast == null) {
				toast = Toast.makeText(context, msg, length);
			} else {
				toast.setText(msg);
			}
			toast.show();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}
	
	
	public static void showToast(Context context, String msg) {
		try {
			if (toast == null) {
				toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
			} else {
				toast.setText(msg);
			}
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示对话框
	 * 
	 * @param context
	 */
	public static void showPGDialog(Context context) {

		try {

			// The dialog is built only when none is held. Calling show twice without hidePGDialog
			// reuses the dialog bound to the first context. Taps outside the dialog do not dismiss
			// it.
			if (pgdialog == null) {
				pgdialog = new ProgressDialog(context);
				pgdialog.setCanceledOnTouchOutside(false);
			}
			pgdialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void hidePGDialog() {
		try {

			if (pgdialog != null) {
				// Clearing the field after cancel makes the next showPGDialog build a new dialog
				// for its own context.
				pgdialog.cancel();
				pgdialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The result comes back to onActivityResult with request code 0. All overloads use the same
	 * extra keys: infotitle, bartitle and infoid.
	 */
	public static void showInfoDetailBaseActivity(Activity context,String bartitle, String infotitle, int infoid) {
		final int requestCode = 0;
		
		Intent intent = new Intent(context, InfoDetailActivity.class);
		
		Bundle b = new Bundle();
		b.putString("infotitle", infotitle);
		b.putString("bartitle", bartitle);
		b.putInt("infoid", infoid);
		intent.putExtras(b);
		context.startActivityForResult(intent, requestCode);
	}	
	
	/**
	 * This Context overload expects no result. It adds FLAG_ACTIVITY_NEW_TASK because the context
	 * may not be an Activity.
	 */
	public static void showInfoDetailBaseActivity(Context context,String bartitle, String infotitle, int infoid) {

		Intent intent = new Intent(context, InfoDetailActivity.class);
		
		Bundle b = new Bundle();
		b.putString("infotitle", infotitle);
		b.putString("bartitle", bartitle);
		b.putInt("infoid", infoid);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtras(b);
		
		context.startActivity(intent);
	}
	
	public static void showInfoDetailBaseActivity(Activity context,String bartitle, String infotitle, String infoid) {
		final int requestCode = 0;
		
		Intent intent = new Intent(context, InfoDetailActivity.class);
		
		Bundle b = new Bundle();
		b.putString("infotitle", infotitle);
		b.putString("bartitle", bartitle);
		// A non-numeric id falls back to 0 after the stack trace is printed: "42" gives 42, "abc"
		// gives 0.
		int infoID =0;
		try {
			infoID = Integer.parseInt(infoid);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		b.putInt("infoid", infoID);
		intent.putExtras(b);
		context.startActivityForResult(intent, requestCode);
	}
   
	/**
	 * Same as the Context overload, plus a "fromtag" extra.
	 */
	public static void showInfoDetailBaseActivityWithFromTag(Context context,String bartitle, String infotitle,String fromtag, int infoid) {

		Intent intent = new Intent(context, InfoDetailActivity.class);
		
		Bundle b = new Bundle();
		b.putString("infotitle", infotitle);
		b.putString("bartitle", bartitle);
		b.putInt("infoid", infoid);
		b.putString("fromtag", fromtag);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtras(b);
		
		context.startActivity(intent);
	}

	public static void showMallViewActivity(Activity context, String url, String title) {
		Intent intent = new Intent(context, MallViewActivity.class);
		Bundle b = new Bundle();
		b.putString("url", url);
		b.putString("title", title);
		intent.putExtras(b);
		context.startActivity(intent);
	}
	
	public static void gotoView(String Url, String title, Activity context) {
		long startTime = System.currentTimeMillis();
		
		
		
		String url = Url.replace("http://", "");
		DebugUtil.i("url",url);
		
		// contains() searches the whole string, path included, and the branches are tested in
		// order. A URL holding both "www" and "haitao" is therefore routed by the www rules.
		if (url.contains("www")) {
			RecRegExpForUrllist = StaticDataUtil.getRecRegExplist();
			RegExpModel rm = null;
			String menuUrl = "";
			// matches() needs the regex to cover the whole string. The first matching rule wins,
			// and its param regex extracts menuUrl.
			for (RegExpModel regexp : RecRegExpForUrllist) {
				   DebugUtil.i("RecRegExpForUrllist",regexp.getRegExpForUrl());
				   DebugUtil.i(regexp.getRegExpForUrl() + "match?" + url,url.matches(regexp.getRegExpForUrl()) + "");
				if (url.matches(regexp.getRegExpForUrl())) {
					rm = regexp;
					menuUrl = RedirectUtil.GetParamFromUrl(regexp.getRegExpForParam(),url);
					break;
				}
			}
			// With no matching rule this branch opens nothing. Type 0 opens the list on channel 0,
			// 100 opens the detail screen, 6 opens the original Url in the mall view, and any
			// other type opens the list with menuUrl and the type.
			if (rm != null) {
				switch (rm.getType()) {
				case 0:
					showCommonListView(context, "", 0, 0);
					break;// 首页
				case 100:
					// Goes through the String overload, so menuUrl is parsed to the int id, and a
					// non-numeric parameter becomes 0.
					showInfoDetailBaseActivity(context, "优惠详情",title, menuUrl); // 优惠详情
					break;
				case 6:
					showMallViewActivity(context, Url, "");// 商品详情只能在官网查看
					break;
				default:
					showCommonListView(context, menuUrl, rm.getType(), 0);

				}
			}
		} else if (url.contains("haitao")) {
			HaiRegExpForUrllist = StaticDataUtil.getHaiRegExplist();
			RegExpModel rm = null;
			String menuUrl = "";
			for (RegExpModel regexp : HaiRegExpForUrllist) {
				 DebugUtil.i("HaiRegExpForUrllist",regexp.getRegExpForUrl());
				if (url.matches(regexp.getRegExpForUrl())) {
					rm = regexp;
					menuUrl = RedirectUtil.GetParamFromUrl(regexp.getRegExpForParam(),url);
					break;
				}
			}
			// Same dispatch as the www branch, but with channel 1 and detail type 101.
			if (rm != null) {
				switch (rm.getType()) {
				case 0:
					showCommonListView(context, "", 0, 1);// 首页
					break;
				case 101:
					showInfoDetailBaseActivity(context, "海淘详情",title, menuUrl); // 海淘详情
					break;
				case 6:
					showMallViewActivity(context, Url, "");// 商品详情只能在官网查看
					break;
				default:
					showCommonListView(context, menuUrl, rm.getType(), 1);

				}
			}

		} else if (url.contains("faxian")) {
			DisRegExpForUrllist = StaticDataUtil.getDisRegExplist();
			RegExpModel rm = null;
			String menuUrl = "";
			for (RegExpModel regexp : DisRegExpForUrllist) {
				 DebugUtil.i("DisRegExpForUrllist",regexp.getRegExpForUrl());
				if (url.matches(regexp.getRegExpForUrl())) {
					rm = regexp;
					menuUrl = RedirectUtil.GetParamFromUrl(regexp.getRegExpForParam(),url);
					break;
				}
			}
			if (rm != null) {
				// Only type 102 opens a screen; a match of any other type does nothing.
				switch (rm.getType()) {
				case 102:
					showInfoDetailBaseActivity(context, "发现详情",title, menuUrl); // 发现详情
					break;
				default:
					break;
				}
			}

		} else if (url.contains("quan")) {
		
			QuanRegExpForUrllist = StaticDataUtil.getQuanRegExplist();
			RegExpModel rm = null;
			for (RegExpModel regexp : QuanRegExpForUrllist) {
				 DebugUtil.i("QuanRegExpForUrllist",regexp.getRegExpForUrl());
				if (url.matches(regexp.getRegExpForUrl())) {
					rm = regexp;
					String menuUrl = RedirectUtil.GetParamFromUrl(regexp.getRegExpForParam(),url);
					break;
				}
			}
			if (rm != null) {
				switch (rm.getType()) {
				
				}
			}else{
				// When no coupon rule matches, the original URL, scheme included, opens in the
				// mall view.
				showMallViewActivity(context, Url, "");
			}
		}else{
			// A URL with none of the four keywords opens unchanged in the mall view.
			showMallViewActivity(context, Url, "");
		}
		long endTime = System.currentTimeMillis();	
		DebugUtil.i("time","time: " + (endTime - startTime) + " ms");
	}
	
	/**
	 * gotoView passes ChanelID 0 from the www rules and 1 from the haitao rules. MenuType is the
	 * matched rule's type, or 0 for the home list.
	 */
	private static void showCommonListView(Activity context,String MenuUrl,int MenuType,int ChanelID){
		Intent i = new Intent(context, CommonListActivity.class);  
    	Bundle b = new Bundle();
    	b.putString("MenuUrl", MenuUrl);
		b.putInt("MenuType", MenuType);
		b.putInt("ChanelID",ChanelID); 
		i.putExtras(b); 
		context.startActivity(i);
	}
	
	
	/**
	 * 请求代码常量
	 *
	 */
	public static class RequestCode {
		// 用于登入用的Activity
		public static final int LoginDialog = 20;
		/**
		 * The codes are distinct, so onActivityResult can tell which of these screens returned.
		 */
		public static final int Register = 21;
		public static final int ReViewDialog = 22;
		public static final int UserUpdate = 23;
	
	}
	public static void showLoginDialog(Activity context) {	    
		// The result returns with request code LoginDialog (20).
		Intent i = new Intent(context, LoginDialogActivity.class);		
		context.startActivityForResult(i, RequestCode.LoginDialog);
	}
	
	public static void showRegister(Activity context) {	    
		// The result returns with request code Register (21).
		Intent i = new Intent(context, RegisterActivity.class);		
		context.startActivityForResult(i, RequestCode.Register);	
	}
	
	/**
	 * 启动UserUpdateActivity
	 * @param context
	 * @param username
	 * @param platform
	 * @param headimage
	 */
	public static void showUserUpdateActivity(Activity context,String username,String platform,String headimage) {	    
		// Passes the three values as plain extras; the result returns with request code UserUpdate
		// (23).
		Intent i = new Intent(context, UserUpdateActivity.class);
		i.putExtra("username", username);
		i.putExtra("platform", platform);
		i.putExtra("headimage", headimage);
		context.startActivityForResult(i, RequestCode.UserUpdate);
	}
	
	
	/**
	 * 启动 SearchAndCaterogyActivity
	 * @param context
	 */
	public static void showSearchAndCaterogyActivity(Activity context) {	    
		// Starts without asking for a result, so no request code is involved.
		Intent intent = new Intent(context, SearchAndCaterogyActivity.class);
		context.startActivity(intent);
	}


	

}
