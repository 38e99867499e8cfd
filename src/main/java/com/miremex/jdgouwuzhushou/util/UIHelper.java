package com.miremex.jdgouwuzhushou.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.miremex.jdgouwuzhushou.ui.common.ImageZoomDialog;
import com.miremex.jdgouwuzhushou.ui.external_web.MallViewActivity;
import com.miremex.jdgouwuzhushou.ui.info_detail.CommonListActivity;
import com.miremex.jdgouwuzhushou.ui.info_detail.InfoDetailActivity;
import com.miremex.jdgouwuzhushou.ui.search.SearchAndCaterogyActivity;
import com.miremex.jdgouwuzhushou.ui.user_center.LoginDialogActivity;
import com.miremex.jdgouwuzhushou.ui.user_center.RegisterActivity;
import com.miremex.jdgouwuzhushou.ui.user_center.UserUpdateActivity;
import com.miremex.jdgouwuzhushou.view.web.OnWebViewButtonListener;
import com.miremex.jdgouwuzhushou.view.web.OnWebViewImageListener;
import com.miremex.library.DebugUtil;
import com.miremex.library.RedirectUtil;
import com.miremex.library.StaticDataUtil;
import com.miremex.library.model.RegExpModel;
import com.miremex.library.widget.AppMsg;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class UIHelper {

    /**
     * Script tags that load jQuery and the lazyload plugin from the app's asset folder; the
     * snippet in function needs both loaded before it runs.
     */
    public final static String JAVASCRIPT = "<script type=\"text/javascript\" src=\"file:///android_asset/js/jquery.js\"></script>"
            + "<script type=\"text/javascript\" src=\"file:///android_asset/js/jquery.lazyload.min.js\"></script>";
    /**
     * Fixed CSS for article HTML: images are forced to 310px wide except those with border="0",
     * which keep their natural width, and the body gets 50px of bottom padding.
     */
    public final static String WEB_STYLE = "<style>* {"
            + "font-size:17px;"
            + "line-height:26px;} "
            + "p {color:#333;"
            + "line-height:26px;} "
            + "a {color:#3E62A6;text-decoration:none;} "
            + "img{width:310px;} "
            + "img[border=\"0\"] "
            + "{width: auto;}"
            + "body{padding-bottom:50px;padding-left:5px;padding-right:5px}"
            + "pre {font-size:9pt;line-height:10pt;font-family:Courier New,Arial;border:1px solid #ddd; solid #6CE26C;background:#f6f6f6;padding:10px;} "
            + "a.tag {font-size:15px;text-decoration:none;background-color:#bbd6f3;border-bottom:2px solid #3E6D8E;border-right:2px solid #7F9FB6;color:#284a7b;margin:2px 2px 2px 0;padding:2px 4px;white-space:nowrap;}"
            + "</style>";
    /**
     * On DOM ready, applies lazyload with a fade-in to every img, so it must come after JAVASCRIPT
     * in the page or $ is undefined.
     */
    public final static String function = " <script type=\"text/javascript\" charset=\"utf-8\"> $(function() { $(\"img\").lazyload({effect       : \"fadeIn\"}); });</script>";

    private static GlobalContext appUtil;
    /**
     * One Toast shared by every showToast overload, so a new message replaces the text of the one
     * already on screen instead of queuing behind it.
     */
    private static Toast toast = null;
    /**
     * At most one progress dialog at a time; null means none is being shown.
     */
    private static ProgressDialog pgdialog = null;

    /**
     * Rule lists are fetched again from StaticDataUtil on each gotoView call and overwrite these
     * fields.
     */
    private static ArrayList<RegExpModel> RecRegExpForUrllist;
    private static ArrayList<RegExpModel> HaiRegExpForUrllist;
    private static ArrayList<RegExpModel> QuanRegExpForUrllist;
    private static ArrayList<RegExpModel> DisRegExpForUrllist;

    /**
     * 显示图片详情
     *
     * @param context
     * @param img_url
     */
    public static void showImageZoomDialog(Context context, String img_url) {
        // The zoom screen reads the image address from the "img_url" extra.
        Intent intent = new Intent(context, ImageZoomDialog.class);
        intent.putExtra("img_url", img_url);
        context.startActivity(intent);
    }

    public static int getAndroidSDKVersion() {
        int version = 0;
        try {
            // Parses the string form of the SDK level; a non-numeric value leaves the result at 0.
            version = Integer.valueOf(android.os.Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
        return version;
    }

    /**
     * 显示大图
     *
     * @param wv
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void addWebImageShow(final Context cxt, WebView wv) {
        // JavaScript must be on or page scripts cannot reach the two interfaces added below.
        wv.getSettings().setJavaScriptEnabled(true);

        // Page scripts reach this object under the global name "mWebViewImageListener".
        wv.addJavascriptInterface(new OnWebViewImageListener() {
            @Override
            public void onImageClick(String bigImageUrl) {
                // Null addresses and any image whose address contains "videoicon" are ignored, so
                // video placeholder icons never open the zoom screen.
                if (bigImageUrl != null && !bigImageUrl.contains("videoicon")) {
                    showImageZoomDialog(cxt, bigImageUrl);
                }
            }
        }, "mWebViewImageListener");

        wv.addJavascriptInterface(new OnWebViewButtonListener() {
            @Override
            public void onButtonClick(String redirectUrl, String infotitle) {
                Bundle b = new Bundle();
                // Wraps redirectUrl between a fixed redirect prefix and a trailing slash; the mall
                // browser receives that full address and the item title.
                b.putString("url", "http://go.deals.example/to/" + redirectUrl + "/");
                b.putString("title", infotitle);
                Intent i = new Intent(cxt, MallViewActivity.class);
                // NEW_TASK lets the start work when cxt is not an Activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtras(b);
                cxt.startActivity(i);
            }
        }, "mWebViewButtonListener");
    }

    public static WebViewClient getWebViewClient() {
        // A new client is built on each call; returning true from every link click keeps the
        // WebView on the content it was given.
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {// 返回true：拦截网页内链接点击，不做任何跳转
                return true;
            }
        };
        return webViewClient;
    }

    /**
     * 解析url（结果未使用）
     *
     * @param context
     * @param url
     */
    public static void showUrlRedirect(Context context, String url) {
        URL url2 = null;
        try {
            // The parsed URL is not kept; a malformed address is only logged, and nothing is
            // started.
            url2 = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    public static void ToastMessage(Context cont, String msg) {
        // Delegates to the three-argument form, which drops null messages and null contexts.
        ToastMessage(cont, msg, Toast.LENGTH_SHORT);
    }

    public static void ToastMessage(Context cont, int msg) {
        // A resource id of 0 is treated as no message, and a null context is ignored.
        if (cont != null && msg != 0) {
            showToast(cont, msg, Toast.LENGTH_SHORT);
        }
    }

    public static void ToastMessage(Context cont, String msg, int time) {
        if (cont != null && msg != null) {
            showToast(cont, msg, Toast.LENGTH_SHORT);
        }
    }

    public static void showColorToast(Activity context, String msg, AppMsg.Style style) {
        try {
            // Any failure while building or showing the message is logged and swallowed.
            AppMsg appMsg = AppMsg.makeText(context, msg, style);
            appMsg.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public static void showColorToast(Activity context, String msg, AppMsg.Style style, int Gravity) {
        try {
            AppMsg appMsg = AppMsg.makeText(context, msg, style);
            // Gravity sets where on the screen the message is placed.
            appMsg.setLayoutGravity(Gravity);//设置显示在界面的位置
            appMsg.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public static void cancellColorToast(Activity context) {
        // cancelAll is called only when SDK_INT is below 14; on newer systems this method does
        // nothing.
        if (Build.VERSION.SDK_INT < 14) {
            AppMsg.cancelAll(context);
        }
    }

    public static void showToast(Context context, String msg, int length) {
        try {
            // The first call creates the toast with this context and length; later calls only
            // change the text, so the first caller's context and length stay in use.
            if (toast == null) {
                toast = Toast.makeText(context, msg, length);
            } else {
                toast.setText(msg);
            }
            toast.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Only a missing string resource is caught here; any other exception reaches the caller.
     */
    public static void showToast(Context context, int msg, int length) {
        try {

            if (toast == null) {
                toast = Toast.makeText(context, msg, length);
            } else {
                toast.setText(msg);
            }
            toast.show();
        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Same reuse rule as above, with the length fixed at LENGTH_SHORT for a newly created toast.
     */
    public static void showToast(Context context, String msg) {
        try {


            if (toast == null) {
                toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            } else {
                toast.setText(msg);
            }
            toast.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }


    public static void showPGDialog(Context context) {
        try {
            // Created lazily and not dismissable by a touch outside; a call while one exists shows
            // the existing dialog, still bound to the context it was first built with.
            if (pgdialog == null) {
                pgdialog = new ProgressDialog(context);
                pgdialog.setCanceledOnTouchOutside(false);
            }
            pgdialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void hidePGDialog() {
        try {
            if (pgdialog != null) {
                // Clearing the field after cancel makes the next showPGDialog build a fresh dialog
                // for its own context.
                pgdialog.cancel();
                pgdialog = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 显示商品详情
     *
     * @param context
     * @param bartitle
     * @param infotitle
     * @param infoid
     */
    public static void showInfoDetailBaseActivity(Activity context,
                                                  String bartitle, String infotitle, int infoid) {
        // The detail screen's result comes back to the caller's onActivityResult with request code
        // 0.
        int requestCode = 0;
        Intent intent = new Intent(context, InfoDetailActivity.class);
        Bundle b = new Bundle();
        b.putString("infotitle", infotitle);
        b.putString("bartitle", bartitle);
        b.putInt("infoid", infoid);
        intent.putExtras(b);
        context.startActivityForResult(intent, requestCode);
    }

    public static void showInfoDetailBaseActivity(Context context,
                                                  String bartitle, String infotitle, int infoid) {
        Intent intent = new Intent(context, InfoDetailActivity.class);
        Bundle b = new Bundle();
        b.putString("infotitle", infotitle);
        b.putString("bartitle", bartitle);
        b.putInt("infoid", infoid);
        // Needed because a plain Context, unlike an Activity, cannot start an activity without a
        // new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    public static void showInfoDetailBaseActivity(Activity context,
                                                  String bartitle, String infotitle, String infoid) {
        int requestCode = 0;
        Intent intent = new Intent(context, InfoDetailActivity.class);
        Bundle b = new Bundle();
        b.putString("infotitle", infotitle);
        b.putString("bartitle", bartitle);
        int infoID = 0;
        try {
            // A non-numeric id is logged and the detail screen receives infoid 0.
            infoID = Integer.parseInt(infoid);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        b.putInt("infoid", infoID);
        intent.putExtras(b);
        context.startActivityForResult(intent, requestCode);
    }

    public static void showInfoDetailBaseActivityWithFromTag(Context context,
                                                             String bartitle, String infotitle, String fromtag, int infoid) {
        Intent intent = new Intent(context, InfoDetailActivity.class);
        Bundle b = new Bundle();
        b.putString("infotitle", infotitle);
        b.putString("bartitle", bartitle);
        b.putInt("infoid", infoid);
        // The detail screen gets the same extras as the other overloads plus the "fromtag" string.
        b.putString("fromtag", fromtag);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(b);
        context.startActivity(intent);
    }


    public static void showMallViewActivity(Activity context,
                                            String url, String title) {
        // Starts without NEW_TASK, so this needs an Activity as its context.
        Intent intent = new Intent(context, MallViewActivity.class);
        Bundle b = new Bundle();
        b.putString("url", url);
        b.putString("title", title);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    public static void gotoView(String Url, String title, Activity context) {


        // The elapsed time of the whole routing is logged at the end.
        long startTime = System.currentTimeMillis();

        String url = Url.replace("http://", "");

        DebugUtil.i("url", url);

        // The keywords are checked in this order, so a link containing both "www" and "haitao"
        // takes this branch.
        if (url.contains("www")) {
            RecRegExpForUrllist = StaticDataUtil.getRecRegExplist();
            RegExpModel rm = null;
            String MenuUrl = "";
            for (RegExpModel regexp : RecRegExpForUrllist) {
                DebugUtil.i("RecRegExpForUrllist", regexp.getRegExpForUrl());
                DebugUtil.i(regexp.getRegExpForUrl() + "match?" + url, "" + url.matches(regexp.getRegExpForUrl()));
                // matches needs the whole stripped link to fit the pattern; the first matching
                // rule in list order wins.
                if (url.matches(regexp.getRegExpForUrl())) {
                    rm = regexp;
                    // The rule's parameter pattern pulls a value such as an id or menu path out of
                    // the link.
                    MenuUrl = RedirectUtil.GetParamFromUrl(regexp.getRegExpForParam(), url);
                    break;
                }
            }
            if (rm != null) {
                // Type 0 opens the list with no menu in channel 0, type 6 opens the original link
                // with its scheme in the browser, type 100 opens the detail screen, and any other
                // type opens the list with that type and the parameter.
                switch (rm.getType()) {
                    case 0:
                        showCommonListView(context, "", 0, 0);
                        break;
                    case 6:
                        showMallViewActivity(context, Url, "");
                        break;
                    case 100:
                        // The extracted parameter is parsed as the info id, so a non-numeric value
                        // arrives as 0.
                        showInfoDetailBaseActivity(context, "优惠详情", title, MenuUrl);
                        break;
                    default:

                        showCommonListView(context, MenuUrl, rm.getType(), 0);


                        break;
                }
            }

        } else if (url.contains("haitao")) {
            // Same routing as the www branch but with channel 1 and detail type 101.
            HaiRegExpForUrllist = StaticDataUtil.getHaiRegExplist();
            RegExpModel rm = null;
            String MenuUrl = "";
            for (RegExpModel regexp : HaiRegExpForUrllist) {
                DebugUtil.i("HaiRegExpForUrllist", regexp.getRegExpForUrl());
                if (url.matches(regexp.getRegExpForUrl())) {
                    rm = regexp;
                    MenuUrl = RedirectUtil.GetParamFromUrl(regexp.getRegExpForParam(), url);
                    break;
                }
            }
            // When no rule matches in this branch and in the two before it, nothing is opened.
            if (rm != null) {
                switch (rm.getType()) {
                    case 0:
                        showCommonListView(context, "", 0, 1);
                        break;
                    case 6:
                        showMallViewActivity(context, Url, "");
                        break;
                    case 101:
                        showInfoDetailBaseActivity(context, "海淘详情", title, MenuUrl);
                        break;
                    default:
                        showCommonListView(context, MenuUrl, rm.getType(), 1);
                        break;
                }
            }
        } else if (url.contains("faxian")) {
            DisRegExpForUrllist = StaticDataUtil.getDisRegExplist();
            RegExpModel rm = null;
            String MenuUrl = "";
            for (RegExpModel regexp : DisRegExpForUrllist) {
                DebugUtil.i("DisRegExpForUrllist", regexp.getRegExpForUrl());
                if (url.matches(regexp.getRegExpForUrl())) {
                    rm = regexp;
                    MenuUrl = RedirectUtil.GetParamFromUrl(regexp.getRegExpForParam(), url);
                    break;
                }
            }
            if (rm != null) {
                switch (rm.getType()) {
                    // Only type 102 acts here; every other matched type does nothing.
                    case 102:
                        showInfoDetailBaseActivity(context, "发现详情", title, MenuUrl);
                        break;
                    default:

                        break;
                }
            }
        } else if (url.contains("quan")) {
            // A matched rule opens nothing and its extracted parameter is discarded; only a link
            // matching no rule opens in the browser.
            QuanRegExpForUrllist = StaticDataUtil.getQuanRegExplist();
            RegExpModel rm = null;
            for (RegExpModel regexp : QuanRegExpForUrllist) {
                DebugUtil.i("QuanRegExpForUrllist", regexp.getRegExpForUrl());
                if (url.matches(regexp.getRegExpForUrl())) {
                    rm = regexp;
                    RedirectUtil.GetParamFromUrl(regexp.getRegExpForParam(), url);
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
            // Links with none of the four keywords open in the browser with their scheme intact.
            showMallViewActivity(context, Url, "");
        }


        long endTime = System.currentTimeMillis();

        DebugUtil.i("time", "time: " + (endTime - startTime) + " ms");

    }

    /**
     * The list screen reads "MenuUrl", "MenuType" and "ChanelID"; a channel of 0 serves the www
     * rules and 1 the haitao rules.
     */
    private static void showCommonListView(Activity context, String MenuUrl, int MenuType, int ChanelID) {
        Intent i = new Intent(context, CommonListActivity.class);
        Bundle b = new Bundle();
        b.putString("MenuUrl", MenuUrl);
        b.putInt("MenuType", MenuType);
        b.putInt("ChanelID", ChanelID);
        i.putExtras(b);
        context.startActivity(i);
    }

    public static void showLoginDialog(Activity context) {
        Intent i = new Intent(context, LoginDialogActivity.class);
        // Request codes come from RequestCode so the caller's onActivityResult can tell which
        // screen returned.
        context.startActivityForResult(i, RequestCode.LoginDialog);
    }

    public static void showRegister(Activity context) {
        Intent i = new Intent(context, RegisterActivity.class);
        context.startActivityForResult(i, RequestCode.Register);
    }

    public static void showUserUpdateActivity(Activity context, String username, String platform, String headimage) {
        Intent i = new Intent(context, UserUpdateActivity.class);
        i.putExtra("username", username);
        i.putExtra("platform", platform);
        i.putExtra("headimage", headimage);
        context.startActivityForResult(i, RequestCode.UserUpdate);
    }

    /**
     * 显示分类/搜索界面
     *
     * @param context
     */
    public static void showSearchAndCaterogyActivity(Activity context) {
        Intent intent = new Intent(context, SearchAndCaterogyActivity.class);
        context.startActivity(intent);

    }

    /**
     * Distinct request codes, 20 through 23, passed to startActivityForResult by the login,
     * register and user update helpers.
     */
    public static class RequestCode {
        public static final int LoginDialog = 20;
        public static final int Register = 21;
        public static final int ReViewDialog = 22;
        public static final int UserUpdate = 23;
    }
}
