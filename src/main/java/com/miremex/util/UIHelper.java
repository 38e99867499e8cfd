/*
 * Static helpers that screens call to give feedback and to open other screens. Most methods pack
 * arguments into Intent extras and start a target activity. They use startActivityForResult with a
 * RequestCode value (or the literal 0, 1 or 2) when the caller needs a result, and
 * FLAG_ACTIVITY_NEW_TASK when only a Context is available. The Toast, the progress dialog and the
 * alert-dialog listener live in static fields, so they are shared by every caller. gotoView routes
 * a web link to an info-detail screen or an in-app browser using host keywords and server-supplied
 * regular expressions; other helpers check login, call payment and chat SDKs, or send order
 * requests through AppDataHelper.
 */
package com.miremex.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.zaltetro.lib.interfaces.KFAPIs;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.AppDataHelper;
import com.miremex.library.DebugUtil;
import com.miremex.library.RedirectUtil;
import com.miremex.library.StaticDataUtil;
import com.miremex.library.UserDataUtil;
import com.miremex.library.model.RegExpModel;
import com.miremex.library.model.UserInfoModel;
import com.miremex.library.widget.AppMsg;
import com.miremex.library.widget.MyProgressDialogA5Style;
import com.miremex.model.ChatOrderInfoModel;
import com.miremex.ui.SplashActivity;
import com.miremex.ui.common.ImageZoomDialog;
import com.miremex.ui.external_web.MallViewActivity;
import com.miremex.ui.info_detail.CommonListActivity;
import com.miremex.ui.info_detail.InfoDetailActivity;
import com.miremex.ui.jd.user_center.LoginDialogActivity;
import com.miremex.ui.jd.user_center.RegisterActivity;
import com.miremex.ui.jd.user_center.UserUpdateActivity;
import com.miremex.ui.jd.user_center_uis.PostInfoActivity;
import com.miremex.ui.search.SearchAndCaterogyActivity;
import com.miremex.ui.usercenter.OrderCancelDialogActivity;
import com.miremex.ui.usercenter.OrderDetailActivity;
import com.miremex.ui.usercenter.OrderLogisticListActivity;
import com.miremex.ui.usercenter.OrderTraderReviewActivity;
import com.miremex.ui.usercenter.PayDialogActivity;
import com.miremex.ui.usercenter.TraderConsultActivity;
import com.miremex.ui.usercenter.UserAddressListActivity;
import com.miremex.ui.usercenter.model.OrderModel;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class UIHelper {

    private static GlobalContext appUtil;

    /**
     * Opens the zoom screen for one image; the address travels in the "img_url" extra, which the
     * dialog reads.
     */
    public static void showImageZoomDialog(Context context, String imgUrl) {
        Intent intent = new Intent(context, ImageZoomDialog.class);
        intent.putExtra("img_url", imgUrl);
        context.startActivity(intent);
    }

    /**
     * 获取Android SDK版本号
     *
     * @return Android SDK版本号
     */
    public static int getAndroidSDKVersion() {
        // Stays 0 if the platform's SDK string is not a plain integer. For example "19" gives 19,
        // while a non-numeric string leaves 0, so callers can treat 0 as unknown.
        int version = 0;
        try {
            version = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
        return version;
    }

    /**
     * Script tags that load jQuery and its lazyload plugin from the app's asset folder. They must
     * appear in a page before the function snippet, because that snippet calls $ and lazyload.
     */
    public static final String JAVASCRIPT = "<script type=\"text/javascript\" src=\"file:///android_asset/js/jquery.js\"></script>"
            + "<script type=\"text/javascript\" src=\"file:///android_asset/js/jquery.lazyload.min.js\"></script>";
    /**
     * Once the DOM is ready, switches every img element to lazy loading with a fade-in effect. It
     * depends on the scripts in JAVASCRIPT having loaded first.
     */
    public static final String function = " <script type=\"text/javascript\" charset=\"utf-8\"> "
            + "$(function() { $(\"img\").lazyload({effect       : \"fadeIn\"}); });"
            + "</script>";
    /**
     * CSS for article HTML. It fixes font size and line height, colours links, and gives images a
     * fixed width. Border-0 images and images inside #contenttext keep their own size within a 90%
     * width and 350px height cap. It also pads the body so the last lines are not hidden at the
     * bottom.
     */
    public static final String WEB_STYLE = "<style>* {font-size:17px;line-height:26px;} p {color:#333;line-height:26px;} a {color:#3E62A6;text-decoration:none;} img{width:310px;} img[border=\"0\"] {width: auto;}#contenttext img{width:auto;max-width:90%;height:auto;max-height:350px;}"
            + "body{padding-bottom:50px;padding-left:5px;padding-right:5px}"
            + "pre {font-size:9pt;line-height:10pt;font-family:Courier New,Arial;border:1px solid #ddd; solid #6CE26C;background:#f6f6f6;padding:10px;} a.tag {font-size:15px;text-decoration:none;background-color:#bbd6f3;border-bottom:2px solid #3E6D8E;border-right:2px solid #7F9FB6;color:#284a7b;margin:2px 2px 2px 0;padding:2px 4px;white-space:nowrap;}</style>";

    /**
     * 默认处理URL重定向方式
     */
    public static WebViewClient getWebViewClient() {
        // Returning true from shouldOverrideUrlLoading tells the WebView the host has handled the
        // navigation, and nothing else is done. Link taps inside a page using this client
        // therefore never navigate.
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 不管跳转到哪里都不做处理
                return true;
            }
        };
    }

    public static void showUrlRedirect(Context context, String url) {
        URL url2 = null;
        try {
            url2 = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * One Toast shared by all showToast overloads. Each later call replaces its text and shows it
     * again, so messages do not pile up in a queue. The Context given on the first call is the one
     * the Toast stays bound to.
     */
    private static Toast toast = null;
    /**
     * Holds the current progress dialog between showPGDialog and hidePGDialog. It is null when no
     * dialog is active.
     */
    private static ProgressDialog pgdialog = null;

    /**
     * Null context or message is ignored, so callers can pass values straight from a response
     * without checking.
     */
    public static void ToastMessage(Context cont, String msg) {
        if (cont != null && msg != null) {
            showToast(cont, msg, Toast.LENGTH_SHORT);
        }
    }

    /**
     * 消息提示框
     *
     * @param cont
     * @param msg
     */

    public static void ToastMessage(Context cont, int msg) {
        // A resource id of 0 is treated as "no message", because Android never assigns 0 to a real
        // resource.
        if (cont != null && msg != 0) {
            showToast(cont, msg, Toast.LENGTH_SHORT);
        }
    }

    public static void ToastMessage(Context cont, String msg, int time) {
        if (cont != null && msg != null) {
            showToast(cont, msg, Toast.LENGTH_SHORT);
        }
    }

    /**
     * 显示彩色提示
     *
     * @param context
     * @param msg
     * @param style   (AppMsg.STYLE_ALERT,AppMsg.STYLE_CONFIRM,AppMsg.STYLE_INFO)
     */
    public static void showColorToast(Activity context, String msg, AppMsg.Style style) {
        // Any failure while building or showing the coloured message is printed and swallowed, so
        // the caller carries on without a visible error.
        try {
            AppMsg appMsg = AppMsg.makeText(context, msg, style);
            appMsg.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示彩色提示
     *
     * @param context
     * @param msg
     * @param style
     * @param gravity 显示msg位置
     */
    public static void showColorToast(Activity context, String msg, AppMsg.Style style, int gravity) {
        // Same as the three-argument form, except the message is placed by the given Gravity value
        // before it is shown.
        try {
            AppMsg appMsg = AppMsg.makeText(context, msg, style);
            appMsg.setLayoutGravity(gravity);
            appMsg.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消显示彩色提示
     *
     * @param context
     */
    public static void cancellColorToast(Activity context) {
        // Pending coloured messages are cancelled only on platform levels below Ice Cream
        // Sandwich. On newer levels this call does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            AppMsg.cancelAll(context);
        }
    }

    /**
     * 显示消息提示
     *
     * @param context
     * @param msg
     * @param length
     */
    public static void showToast(Context context, String msg, int length) {
        // The first call creates the Toast with the given length. Later calls keep that Toast and
        // only change its text, so the length passed on those calls has no effect.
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
     * @param context
     * @param msg
     * @param length
     */
    public static void showToast(Context context, int msg, int length) {
        // Resource-id variant. Only Resources.NotFoundException is caught, the case where the id
        // does not name a string. Any other exception reaches the caller.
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

    /**
     * 显示消息提示
     *
     * @param context
     * @param msg
     */
    public static void showToast(Context context, String msg) {
        // Always uses LENGTH_SHORT when it creates the shared Toast. After that it behaves like
        // the other overloads.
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
     * A dialog is built only when none is held. A second show before a hide reuses the first
     * dialog, which belongs to the Context passed the first time. Touching outside the dialog does
     * not dismiss it.
     */
    public static void showPGDialog(Context context) {
        try {
            if (pgdialog == null) {
                pgdialog = new ProgressDialog(context);
                pgdialog.setCanceledOnTouchOutside(false);
            }
            pgdialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing the field after cancel means the next showPGDialog builds a fresh dialog for its
     * own Context. Calling this with nothing shown does nothing.
     */
    public static void hidePGDialog() {
        try {
            if (pgdialog != null) {
                pgdialog.cancel();
                pgdialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showInfoDetailBaseActivity(
            Activity context, String bartitle, String infotitle, int infoid) {
        // Uses request code 0, so the caller's onActivityResult sees 0 when the detail screen
        // returns.
        int requestCode = 0;
        Intent intent = new Intent(context, InfoDetailActivity.class);
        Bundle b = new Bundle();
        b.putString("infotitle", infotitle);
        b.putString("bartitle", bartitle);
        b.putInt("infoid", infoid);
        intent.putExtras(b);
        context.startActivityForResult(intent, requestCode);
    }

    public static void showInfoDetailBaseActivity(
            Context context, String bartitle, String infotitle, int infoid) {
        Intent intent = new Intent(context, InfoDetailActivity.class);
        Bundle b = new Bundle();
        b.putString("infotitle", infotitle);
        b.putString("bartitle", bartitle);
        b.putInt("infoid", infoid);
        // NEW_TASK is needed because a plain Context, such as a service or receiver, cannot start
        // an activity inside an existing task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    public static void showInfoDetailBaseActivity(
            Activity context, String bartitle, String infotitle, String infoid) {
        int requestCode = 0;
        Intent intent = new Intent(context, InfoDetailActivity.class);
        Bundle b = new Bundle();
        b.putString("infotitle", infotitle);
        b.putString("bartitle", bartitle);
        // The id arrives as text. A value such as "42" becomes 42, while a non-numeric value such
        // as "abc" is logged and sent as 0.
        int infoID = 0;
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
     * Like the Context overload, plus a "fromtag" extra so the detail screen can tell where the
     * request came from.
     */
    public static void showInfoDetailBaseActivityWithFromTag(
            Context context, String bartitle, String infotitle, String fromtag, int infoid) {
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

    /**
     * Opens the in-app browser with the address and the title shown in its bar. gotoView passes an
     * empty title.
     */
    public static void showMallViewActivity(Activity context, String url,
                                            String title) {
        Intent intent = new Intent(context, MallViewActivity.class);
        Bundle b = new Bundle();
        b.putString("url", url);
        b.putString("title", title);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    /**
     * Request codes passed to startActivityForResult. Each value is distinct, so a caller's
     * onActivityResult can tell which screen returned.
     */
    public static class RequestCode {
        public final static int LoginDialog = 20;
        public final static int Register = 21;
        public final static int ReViewDialog = 22;
        public final static int UserUpdate = 23;
        public final static int PayDialog = 24;
        public final static int OrderManager = 25;
        public final static int PushNotification = 100;
    }

    /**
     * Regex lists for the four link families. gotoView reloads the matching list from
     * StaticDataUtil on every call before scanning it.
     */
    private static ArrayList<RegExpModel> RecRegExpForUrllist;
    private static ArrayList<RegExpModel> HaiRegExpForUrllist;
    private static ArrayList<RegExpModel> DisRegExpForUrllist;
    private static ArrayList<RegExpModel> QuanRegExpForUrllist;

    /**
     * Decides which screen shows a link. The original Url, scheme included, goes to the browser,
     * while the stripped form is used for matching. The time taken is logged at the end.
     */
    public static void gotoView(String Url, String title, Activity context) {
        long startTime = System.currentTimeMillis();
        String url = Url;
        url = url.replace("http://", "");
        DebugUtil.i("url", url);
        // Keyword checks run in this order, so a link containing both "www" and "haitao" takes
        // this first branch.
        if (url.contains("www")) {
            RecRegExpForUrllist = StaticDataUtil.getRecRegExplist();
            RegExpModel rm = null;
            String menuUrl = "";
            // The first pattern that matches wins, and later entries are not tried. List order
            // from StaticDataUtil therefore sets the priority.
            for (RegExpModel regexp : RecRegExpForUrllist) {
                DebugUtil.i("RecRegExpForUrllist", regexp.getRegExpForUrl());
                DebugUtil.i(regexp.getRegExpForUrl() + "match?" + url,
                        url.matches(regexp.getRegExpForUrl()) + "");
                // String.matches needs the whole string to match, not just a part of it. Each
                // pattern must cover the full address after the scheme is removed.
                if (url.matches(regexp.getRegExpForUrl())) {
                    rm = regexp;
                    menuUrl = RedirectUtil.GetParamFromUrl(
                            regexp.getRegExpForParam(), url);
                    break;
                }
            }
            // Types 0 and 6 and any unlisted type all open the browser. Only the family-specific
            // type (100 here) opens the info-detail screen. Its id is the parameter pulled out
            // with the pattern's parameter expression and parsed as an integer, with 0 when the
            // parameter is not numeric.
            if (rm != null) {
                switch (rm.getType()) {
                    // 其他网页
                    case 0:
                        showMallViewActivity(context, Url, "");
                        break;
                    // 缺省
                    case 6:
                        showMallViewActivity(context, Url, "");
                        break;
                    // 优惠
                    case 100:
                        showInfoDetailBaseActivity(context, "优惠详情",
                                title, menuUrl);
                        break;
                    default:
                        showMallViewActivity(context, Url, "");
                        break;
                }
            }
        } else if (url.contains("haitao")) {
            // Same scan as the "www" branch but with the haitao list. Type 101 opens the detail
            // screen.
            HaiRegExpForUrllist = StaticDataUtil.getHaiRegExplist();
            RegExpModel rm = null;
            String menuUrl = "";
            for (RegExpModel regexp : HaiRegExpForUrllist) {
                DebugUtil.i("HaiRegExpForUrllist", regexp.getRegExpForUrl());
                if (url.matches(regexp.getRegExpForUrl())) {
                    rm = regexp;
                    menuUrl = RedirectUtil.GetParamFromUrl(
                            regexp.getRegExpForParam(), url);
                    break;
                }
            }
            if (rm != null) {
                switch (rm.getType()) {
                    // 其他网页
                    case 0:
                        showMallViewActivity(context, Url, "");
                        break;
                    // 缺省
                    case 6:
                        showMallViewActivity(context, Url, "");
                        break;
                    // 海淘
                    case 101:
                        showInfoDetailBaseActivity(context, "海淘详情",
                                title, menuUrl);
                        break;
                    default:
                        showMallViewActivity(context, Url, "");
                        break;
                }
            }
        } else if (url.contains("faxian")) {
            // Same scan with the faxian list. Type 102 opens the detail screen.
            DisRegExpForUrllist = StaticDataUtil.getDisRegExplist();
            RegExpModel rm = null;
            String menuUrl = "";
            for (RegExpModel regexp : DisRegExpForUrllist) {
                DebugUtil.i("DisRegExpForUrllist", regexp.getRegExpForUrl());
                if (url.matches(regexp.getRegExpForUrl())) {
                    rm = regexp;
                    menuUrl = RedirectUtil.GetParamFromUrl(
                            regexp.getRegExpForParam(), url);
                    break;
                }
            }
            if (rm != null) {
                switch (rm.getType()) {
                    // 其他网页
                    case 0:
                        showMallViewActivity(context, Url, "");
                        break;
                    // 缺省
                    case 6:
                        showMallViewActivity(context, Url, "");
                        break;
                    // 发现
                    case 102:
                        showInfoDetailBaseActivity(context, "发现详情",
                                title, menuUrl);
                        break;
                    default:
                        showMallViewActivity(context, Url, "");
                        break;
                }
            }
        } else if (url.contains("quan")) {
            QuanRegExpForUrllist = StaticDataUtil.getQuanRegExplist();
            RegExpModel rm = null;
            for (RegExpModel regexp : QuanRegExpForUrllist) {
                DebugUtil.i("QuanRegExpForUrllist", regexp.getRegExpForUrl());
                if (url.matches(regexp.getRegExpForUrl())) {
                    rm = regexp;
                    RedirectUtil.GetParamFromUrl(regexp.getRegExpForParam(),
                            url);
                    break;
                }
            }
            if (rm != null) {
                switch (rm.getType()) {
                    default:
                        break;
                }
            } else {
                showMallViewActivity(context, Url, "");
            }
        } else {
            // Links with none of the four keywords go straight to the in-app browser.
            showMallViewActivity(context, Url, "");
        }
        // Elapsed milliseconds for the whole routing step, written to the debug log.
        long endTime = System.currentTimeMillis();
        DebugUtil.i("time", "time: " + (endTime - startTime) + " ms");
    }

    /**
     * Packs the menu address, menu type and channel id under the keys that CommonListActivity
     * reads.
     */
    private static void showCommonListView(Activity context, String MenuUrl,
                                           int MenuType, int ChanelID) {
        Intent i = new Intent(context, CommonListActivity.class);
        Bundle b = new Bundle();
        b.putString("MenuUrl", MenuUrl);
        b.putInt("MenuType", MenuType);
        b.putInt("ChanelID", ChanelID);
        i.putExtras(b);
        context.startActivity(i);
    }

    /**
     * The login screen returns with RequestCode.LoginDialog. The login gates below rely on this
     * method when the user is not signed in.
     */
    public static void showLoginDialog(Activity context) {
        Intent i = new Intent(context, LoginDialogActivity.class);
        context.startActivityForResult(i, RequestCode.LoginDialog);
    }

    public static void showRegister(Activity context) {
        Intent i = new Intent(context, RegisterActivity.class);
        context.startActivityForResult(i, RequestCode.Register);
    }

    /**
     * Passes the current name, sign-in platform and avatar address so the edit screen can fill
     * itself in. The result comes back under RequestCode.UserUpdate.
     */
    public static void showUserUpdateActivity(Activity context,
                                              String username, String platform, String headimage) {
        Intent i = new Intent(context, UserUpdateActivity.class);
        i.putExtra("username", username);
        i.putExtra("platform", platform);
        i.putExtra("headimage", headimage);
        context.startActivityForResult(i, RequestCode.UserUpdate);
    }

    public static void showSearchAndCaterogyActivity(Activity context) {
        Intent intent = new Intent(context, SearchAndCaterogyActivity.class);

        context.startActivity(intent);
    }

    /**
     * 显示用户收货地址列表Activity
     *
     * @param activity
     * @param isEditMode 是否显示 编辑模式
     */
    public static void showUserAddressListActivity(Activity activity, boolean isEditMode) {
        // Request code 2 is a literal and not a RequestCode value. The caller matches it in
        // onActivityResult.
        Intent i = new Intent();
        i.setClass(activity, UserAddressListActivity.class);
        i.putExtra("isEditMode", isEditMode);
        activity.startActivityForResult(i, 2);
    }

    /**
     * 显示商家会话Activity
     *
     * @param activity
     */
    public static void showTraderConsultActivity(Activity activity) {
        // Shorthand for a trader chat with no official-support flag and no order attached.
        showTraderConsultActivity(activity, false, null);
    }

    /**
     * 显示商家会话Activity
     *
     * @param activity
     * @param isShowGuanfang 是否是官方客服
     * @param orderInfoModel 订单信息
     */
    public static void showTraderConsultActivity(Activity activity, boolean isShowGuanfang, ChatOrderInfoModel orderInfoModel) {
        // Signed-out users get the login dialog instead. The chat screen is not opened after
        // login; the caller must call again.
        if (UserDataUtil.getInstance(activity).isLogin()) {
            Intent i = new Intent(activity, TraderConsultActivity.class);
            i.putExtra("isShowGuanfang", isShowGuanfang);
            i.putExtra("chatOrderInfoModel", orderInfoModel);
            activity.startActivity(i);
        } else {
            showLoginDialog(activity);
        }
    }

    /**
     * 进入客服聊天界面
     *
     * @param activity       上下文
     * @param receiverID     客服id
     * @param receiverName   客服昵称
     * @param receiverHeadImage 客服 uri地址
     */
    public static void showChatActivity(final Activity activity, String receiverID, String receiverName, String receiverHeadImage) {
        // Checks login before delegating. The five-argument form checks login again, after putting
        // up its own progress dialog.
        if (UserDataUtil.getInstance(activity).isLogin()) {
            showChatActivity(activity, receiverID, receiverName, receiverHeadImage, null);
        } else {
            showLoginDialog(activity);
        }
    }

    /**
     * 进入客服聊天界面 - 可用于 待支付订单进入
     *
     * @param activity
     * @param traderID
     * @param traderName
     * @param traderLogo
     * @param chatOrderInfoModel 订单信息
     */
    public static void showChatActivity(final Activity activity, String traderID, String traderName, String traderLogo, ChatOrderInfoModel chatOrderInfoModel) {
        // The loading dialog appears before the login check. Every branch that follows must
        // dismiss it: the failure and completion callbacks do, and so does the signed-out path.
        final MyProgressDialogA5Style myProgressDialogA5Style = new MyProgressDialogA5Style(activity, "努力加载中...");
        myProgressDialogA5Style.show();

        if (UserDataUtil.getInstance(activity).isLogin()) {

            // The Application object is cast to GlobalContext here. It supplies the user's avatar
            // bitmap when the chat starts.
            final GlobalContext globalContext = (GlobalContext) activity.getApplication();
            AppDataHelper appDataHelper = AppDataHelper.getAppDataHelper(activity);
            // The user's nickname is tagged with the app name and version, and the email goes into
            // a custom tag. Support staff can then see who is writing.
            UserInfoModel userInfoModel = UserDataUtil.getInstance(activity).getUserInfo();

            //设置客服系统的用户信息
            KFAPIs.setTagNickname(userInfoModel.getNickname() + " (" + appDataHelper.getAppName() + "Android " + appDataHelper.getVersion() + ")", activity);//设置游客昵称
            KFAPIs.setTagOther("邮箱：" + userInfoModel.getEmail(), activity);//设置自定标签

            // 订单信息作为首条消息发送给客服
            StringBuffer stringBuffer = new StringBuffer();
            // Order details are only added when an order is attached. Id, status and link are
            // skipped when empty, while mall and goods names are always appended. The parts are
            // joined with full-width spaces. The resulting text becomes the chat's first message.
            if (null != chatOrderInfoModel) {
                if (!TextUtils.isEmpty(chatOrderInfoModel.getOrderID())) {
                    stringBuffer.append("订单编号：" + chatOrderInfoModel.getOrderID() + "　");
                }
                if (!TextUtils.isEmpty(chatOrderInfoModel.getOrderStatus())) {
                    stringBuffer.append("订单状态：" + chatOrderInfoModel.getOrderStatus() + "　");
                }
                stringBuffer.append("电商名称：" + chatOrderInfoModel.getMallName() + "　");
                stringBuffer.append("商品名称：" + chatOrderInfoModel.getCommodityDes() + "　");
                if (!TextUtils.isEmpty(chatOrderInfoModel.getInfoUrl())) {
                    stringBuffer.append("商品链接：" + chatOrderInfoModel.getInfoUrl());
                }
            }

            String workgroupID = traderID;
            // Customer-service workgroup ids must carry the "miremex_" prefix. For example, trader
            // "123" becomes "miremex_123". The check is case-insensitive, so "Miremex_5" is left as
            // is.
            if (!traderID.toLowerCase().contains("miremex")) {
                workgroupID = "miremex_" + traderID;
            }

            // Copied to a final local so the anonymous listener below can capture it.
            final String finalWorkgroupID = workgroupID;
            // A one-element array lets the listener assign the chosen bitmap from inside the
            // anonymous class.
            final Bitmap[] traderLogoBitmap = {null};
            // The launcher icon is decoded up front. It is the fallback avatar for the support
            // side when the trader logo cannot be used.
            final Bitmap kefuBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);

            // Loads the trader logo scaled to about 65 by 65 pixels. The chat starts only in the
            // completion or failure callback, so opening it waits for the image attempt.
            ImageLoader.getInstance().loadImage(traderLogo, new ImageSize(65, 65), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    // If the logo fails to load, the chat still opens, with the launcher icon
                    // standing in for the trader.
                    myProgressDialogA5Style.dismiss();
                    KFAPIs.startChat(activity, finalWorkgroupID, traderName, stringBuffer.toString(), false, 20, kefuBitmap, globalContext.getUserAvatarBitmap(), false, false, null);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    myProgressDialogA5Style.dismiss();

                    // The launcher icon is used when the load returns no bitmap or when the trader
                    // name equals this fixed name. Any other trader gets its downloaded logo.
                    if (traderName.equals("比呀比") || bitmap == null) {
                        traderLogoBitmap[0] = kefuBitmap;
                    } else {
                        traderLogoBitmap[0] = bitmap;
                    }

                    KFAPIs.startChat(activity, finalWorkgroupID, traderName, stringBuffer.toString(), false, 20, traderLogoBitmap[0], globalContext.getUserAvatarBitmap(), false, false, null);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });


        } else {
            myProgressDialogA5Style.dismiss();
            showLoginDialog(activity);
        }
    }

    /**
     * 启动银联支付控件
     */
    public static void UPPay(Activity activity, String tn) {
        // Starts the UnionPay payment screen for the transaction number tn, using the SDK's
        // PayActivity and the fixed mode string.
        Class<PayActivity> c = PayActivity.class;
        String Mode = "01";
        UPPayAssistEx.startPayByJAR(activity, c, null, null, tn, Mode);
    }


    public static String AliPay(Activity activity, String payInfo) {
        // PayTask.pay runs synchronously and returns Alipay's result string, which is passed back
        // as is. It blocks the calling thread until payment finishes.
        PayTask alipay = new PayTask(activity);
        String result = alipay.pay(payInfo);
        return result;
    }

    /***
     * 显示订单详情
     *
     * @param activity
     * @param orderID  订单ID
     */
    public static void showOrderDetailActivity(Activity activity, int orderID) {
        Intent i = new Intent();
        i.setClass(activity, OrderDetailActivity.class);
        i.putExtra("orderID", orderID);
        activity.startActivityForResult(i, RequestCode.OrderManager);
    }

    /***
     * 显示订单详情 - 启动模式
     *
     * @param activity
     * @param orderID  订单ID
     */
    public static void showOrderDetailActivity(Context activity, int orderID) {
        // Variant for callers that only have a Context, for example outside any activity. The
        // "from" extra of 100 tells the detail screen how it was opened.
        Intent i = new Intent();
        i.setClass(activity, OrderDetailActivity.class);
        i.putExtra("orderID", orderID);
        i.putExtra("from", 100);
        // NEW_TASK allows the start from a non-Activity Context. CLEAR_TOP reuses an order screen
        // already in the task and finishes the screens above it.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(i);
    }


    /***
     * 跳转到商家评论页面
     *
     * @param activity
     */
    public static void showOrderTraderReviewActivity(Activity activity, OrderModel orderModel) {
        // The whole order model travels as an extra, so OrderModel must be Serializable or
        // Parcelable. Request code 2 is a literal.
        Intent i = new Intent();
        i.setClass(activity, OrderTraderReviewActivity.class);
        i.putExtra("orderModel", orderModel);
        activity.startActivityForResult(i, 2);
    }


    /***
     * 跳转到晒单Activity
     *
     * @param activity
     */
    public static void showPostInfoActivity(Activity activity) {
        // Signed-out users are sent to the login dialog instead of the post screen.
        if (UserDataUtil.getInstance(activity).isLogin()) {
            Intent i = new Intent();
            i.setClass(activity, PostInfoActivity.class);
            activity.startActivity(i);
        } else {
            showLoginDialog(activity);
        }
    }

    /***
     * 跳转到查看物流Activity
     *
     * @param activity
     */
    public static void showOrderLogisticListActivity(Activity activity, int orderID) {
        Intent i = new Intent();
        i.setClass(activity, OrderLogisticListActivity.class);
        i.putExtra("orderID", orderID);
        activity.startActivity(i);
    }

    /***
     * 跳转到查看物流Activity
     *
     * @param activity
     */
    public static void showOrderLogisticListActivity(Context activity, int orderID) {
        // Same flags and "from" extra of 100 as the Context form of showOrderDetailActivity.
        Intent i = new Intent();
        i.setClass(activity, OrderLogisticListActivity.class);
        i.putExtra("orderID", orderID);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        i.putExtra("from", 100);
        activity.startActivity(i);
    }

    /***
     * 跳转到取消订单Activity
     *
     * @param activity
     * @param orderID
     */
    public static void showOrderCancelDialogActivity(Activity activity, int orderID) {
        // Request code 1 is a literal. The caller refreshes on a result with this code.
        Intent i = new Intent();
        i.setClass(activity, OrderCancelDialogActivity.class);
        i.putExtra("orderID", orderID);
        activity.startActivityForResult(i, 1);
    }

    /***
     * 跳转到取消订单Activity
     *
     * @param activity
     * @param orderID
     */
    public static void showOrderCancelDialogActivity(Activity activity, int orderID, int OrderStatus) {
        // Also passes the current status, so the cancel screen can adapt to the order's stage.
        Intent i = new Intent();
        i.setClass(activity, OrderCancelDialogActivity.class);
        i.putExtra("orderID", orderID);
        i.putExtra("orderStatus", OrderStatus);
        activity.startActivityForResult(i, 1);
    }

    /**
     * 确认收货对话框
     *
     * @param activity
     * @param orderID
     * @param userID
     * @param APPPwd
     */
    public static void showConfirmDialog(Activity activity, int orderID, String userID, String APPPwd, Handler handler, AppDataHelper appDataHelper) {

        // Nothing is sent unless the user confirms. The response goes to the caller's handler.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("是否确定收货？");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // The user id and password authenticate the request. The order id is sent
                        // as text, and the close mark is empty.
                        RequestParams params = new RequestParams();
                        params.add("p_iUserID", userID);
                        params.add("p_strPwd", APPPwd);
                        params.add("p_OrderID", orderID + "");
                        params.add("p_CloseMark", "");
                        // Posts to the ReceiptOrder endpoint, passing the caller's handler along
                        // with the request.
                        appDataHelper.StringQuery(params,
                                StaticDataUtil.getUrlWithApi("ReceiptOrder"), handler);
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * 提示删除对话框
     *
     * @param activity
     * @param orderID
     * @param userID
     * @param APPPwd
     */
    public static void showDeleteDialog(Activity activity, int orderID, String userID, String APPPwd, Handler handler, AppDataHelper appDataHelper) {

        // Same flow as showConfirmDialog but posts to DeleteOrder, with a warning that deletion
        // cannot be undone.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("订单删除后将无法恢复，是否确定删除订单？");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Three parameters only; there is no close mark as in the receipt request.
                        RequestParams params = new RequestParams();
                        params.add("p_iUserID", userID + "");
                        params.add("p_strPwd", APPPwd);
                        params.add("p_OrderID", orderID + "");
                        appDataHelper.StringQuery(params,
                                StaticDataUtil.getUrlWithApi("DeleteOrder"), handler);
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Shared by both showAlertDialog overloads. Each call overwrites it with its own listener.
     */
    public static OnAlertDialogClickListener onAlertDialogClickListener = null;

    public static void showAlertDialog(Activity activity, String title, String msg, String btnTitle, OnAlertDialogClickListener onAlertDialogClicklistener) {
        // The listener is stored in the static field. The button reads that field when clicked,
        // not when this call is made.
        onAlertDialogClickListener = onAlertDialogClicklistener;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The title is skipped when it is null or empty, so the dialog shows only the message.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(msg);
        builder.setPositiveButton(btnTitle,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        dialogInterface.dismiss();
                        // Calls whichever listener the latest showAlertDialog call stored. Only
                        // PositiveButtonClick is ever called from this class.
                        onAlertDialogClickListener.PositiveButtonClick();
                    }
                });
        // Back-press or outside-touch cancel reaches this empty listener. The listener's Cancel
        // method is not called.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });
        builder.create().show();
    }

    /**
     * Same as the Activity overload but accepts any Context, which must be able to host a dialog
     * window.
     */
    public static void showAlertDialog(Context activity, String title, String msg, String btnTitle, OnAlertDialogClickListener onAlertDialogClicklistener) {
        onAlertDialogClickListener = onAlertDialogClicklistener;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(msg);
        builder.setPositiveButton(btnTitle,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        dialogInterface.dismiss();
                        onAlertDialogClickListener.PositiveButtonClick();
                    }
                });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });
        builder.create().show();
    }

    /**
     * Callbacks for showAlertDialog. Cancel and NegativeButtonClick still need implementations
     * even though this class never calls them.
     */
    public interface OnAlertDialogClickListener {
        void Cancel();

        void PositiveButtonClick();

        void NegativeButtonClick();
    }

    /**
     * The payment dialog returns with RequestCode.PayDialog, so the caller can reload the order
     * afterwards.
     */
    public static void showPayDialogActivity(Activity activity, int orderID) {
        Intent i = new Intent();
        i.setClass(activity, PayDialogActivity.class);
        i.putExtra("orderID", orderID);
        activity.startActivityForResult(i, RequestCode.PayDialog);
    }

    /**
     * 跳转到Splash
     *
     * @param activity
     */
    public static void showSplashActivity(Activity activity) {
        // Starts the splash screen as a normal activity. No flags are set, so the caller stays in
        // the back stack.
        Intent i = new Intent();
        i.setClass(activity, SplashActivity.class);
        activity.startActivity(i);
    }


    /**
     * 按钮扩大Touch区域
     *
     * @param view
     * @param top
     * @param bottom
     * @param left
     * @param right
     */
    public static void expandViewTouchDelegate(final View view, final int top,
                                               final int bottom, final int left, final int right) {

        ((View) view.getParent()).post(new Runnable() {
            @Override
            public void run() {
                // Runs posted to the parent's queue, which means after layout, once getHitRect
                // returns the view's real position in the parent.
                Rect bounds = new Rect();
                view.setEnabled(true);
                // The hit rect is the view's bounds in its parent's coordinates. The margins below
                // are in pixels.
                view.getHitRect(bounds);

                // Expands the rect outward. For example bounds (10,10,50,40) with top 5, bottom 5,
                // left 8 and right 8 become (2,5,58,45).
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;

                // A parent holds a single TouchDelegate, so setting one replaces any earlier one.
                // Only the last view expanded this way on a given parent keeps its larger area.
                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);

                // The parent is checked for being a View before the delegate is set on it.
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }

}
