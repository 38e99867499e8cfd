/*
 * Holds the app's shared constants plus a small amount of mutable state. The constants are
 * web-service method names that getUrlWithApi appends to the base address, integer status codes,
 * URL regular expressions, and event and login identifiers. The mutable state is the static
 * domains and the base addresses built from them: setMainDomain and setMainGoDomain rewrite both,
 * and getBASEURL rebuilds BASEURL from MainDomain on every call. The four get…RegExplist methods
 * each build a table once, for one site section, pairing a type code with a whole-URL pattern from
 * RegExpForUrl and a value pattern from RegExpForParameter. Everything is static, so all callers
 * share the same domains and list objects.
 */
package com.miremex.library;

import android.os.Build;

import com.miremex.library.model.RegExpModel;

import java.util.ArrayList;

/**
 * 存储与APP有关的静态数据
 */
public class StaticDataUtil {

    /**
     * These names are web-service method names, not full addresses. A request address comes from
     * getUrlWithApi, which puts the current base address in front; for example, GETCOLLECTLISTURL
     * becomes the base followed by GetCollectInfoJson.
     */
    public static final String USERREVIEWURL_English = "GetUserReview_English";
    public static final String GETCOLLECTLISTURL = "GetCollectInfoJson";
    public static final String GETCOLLECTLISTURL_English = "GetCollectInfo_English";
    public static final String SETCOLLECTURL = "SetCollectInfo";
    public static final String GETQUANLISTURL = "GetGiftListQuery";
    public static final String CHECKINURL = "CheckInJson";
    /**
     * Uses [\\s\\S] rather than '.' so the match can span line breaks inside an HTML string. The
     * content part is lazy, so with a single script block the match runs from the opening tag that
     * contains script to the closing tag that contains a slash and script, as in a whole
     * <script>x()</script> block.
     */
    public static final String JavaScriptRegExp = "<[\\s\\S]*?script[\\s\\S]*?[^>]*>[\\s\\S]*?<[\\s\\S]*/[\\s\\S]*?[^>]*script[\\s\\S]*?>";
    public static final String ALREADYLOADINGALL = "已经到底了";
    public static final String WANGLUOBUGEILI = "貌似网络不给力";
    /**
     * Holds a complete http address rather than a service method name, so it is a final value that
     * setMainDomain never changes.
     */
    public static final String MBIYABIURL = "http://m.dealsite.example/detail/";

    /**
     * Deprecated members still hold working values, so existing references compile with a warning.
     * The non-deprecated counterparts further down carry suffixes such as WithAppIDAndAppName.
     */
    @Deprecated
    public static final String REGISTERURL = "Register";
    @Deprecated
    public static final String OAuthLoginURL = "OAuthLogin";
    @Deprecated
    public static final String RegisterWithIPAndSourceURL = "RegisterWithIPAndSource";
    @Deprecated
    public static final String OAuthLoginWithIPAndSourceURL = "OAuthLoginWithAppIDAndAppName";
    @Deprecated
    public static final String RegisterWithAppIDAndAppNameURL = "RegisterWithAppIDAndAppName";
    @Deprecated
    public static final String LOGINURL = "Login";
    @Deprecated
    public static final String POSTINFOURL = "PostInfoInsert";
    @Deprecated
    public static final String POSTINFOURLWITHDEVICENAME = "PostInfoInsertWithDeviceName";
    public static final String PostInfoInsertWithAppIDAndAppNameURL = "PostInfoInsertWithAppIDAndAppNameJson";
    public static final String MESSAGEHTMLURL = "GetMessageListHtml";
    @Deprecated
    public static final String MESSAGEURL = "GetMessageList";
    @Deprecated
    public static final String INFOREVIEWLISTURL = "GetInfoReview";
    public static final String GETINFOLISTURL = "GetInfoListWithHomeshowAndIstop";
    public static final String GETGIFTDETAILURL = "GetGiftDetailJson";
    public static final String GETCOUPONMALLLISTQUERYURL = "GetCouponMallListQuery";
    public static final String POSTREVIEWURL = "ReviewInfoInsert";
    @Deprecated
    public static final String ReviewInfoInsertSimplifyURL = "ReviewInfoInsertSimplify";
    @Deprecated
    public static final String ReviewInfoInsertWithReplyURL = "ReviewInfoInsertWithReply";
    public static final String ReviewInfoInsertWithAppIDAndAppNameURL = "ReviewInfoInsertWithAppIDAndAppName";
    @Deprecated
    public static final String ReviewInfoInsertWithclientLanTypeURL = "ReviewInfoInsertWithclientLanType";
    public static final String GetUSERREVIEWURL = "GetUserReviewJson";
    public static final String GetInfoReviewWithClientLanTypeURL = "GetInfoReviewWithClientLanType";
    public static final String UserUpdateWithHeadImageURL = "UserUpdateWithHeadImage";
    public static final String VOTEURL = "Vote";
    public static final String UserMessageCountQueryURL = "UserMessageCountQueryJson";
    public static final String GetMenuListQueryForChildAppURL = "GetMenuListQueryForChildApp";
    public static final String GETMallListQueryURL = "GetMallListQuery";
    public static final String GetMenuListQueryURL = "GetMenuListQuery";
    public static final String PROMOTIONURL = "GetPromotionsList";
    public static final String PROMOTIONWITHMALLURLURL = "GetPromotionsListWithInfoNation";
    public static final String SEARCHCOUNTURL = "GetSearchCount";
    /**
     * A complete address, not a method name. It is not built from MainDomain, so moving the web
     * service with setMainDomain leaves it unchanged.
     */
    public static final String UPDATAURL = "http://app.dealsite.example/android/appupdata.txt";
    public static final String GetAppUpdateInfoWithPackageNameURL = "GetAppUpdateInfoWithPackageNameJson";
    public static final String ResetPassWordURL = "ResetPassWord";
    public static final String UploadIDCartImageBase64URL = "UploadIDCartImageBase64";
    public static final String UserAddressDeleteURL = "UserAddressDelete";
    public static final String UserAddressInsertURL = "UserAddressInsert";
    public static final String UserAddressListQueryURL = "UserAddressListQuery";
    public static final String UserAddressUpdateURL = "UserAddressUpdate";
    public static final String UserOrderListURL = "UserOrderList";
    public static final String OrdersCommodityReviewInsertURL = "OrdersCommodityReviewInsert";
    public static final String OrdersFremdnessLogisticsListQueryURL = "OrdersFremdnessLogisticsListQuery";
    public static final String OrdersLogisticsListQueryURL = "OrdersLogisticsListQuery";
    public static final String OrdersWithCommodityListByOrderIDURL = "OrdersWithCommodityListByOrderID";
    public static final String ReceiptOrderURL = "ReceiptOrder";
    /**
     * Status codes are plain ints with no enum behind them, so nothing enforces uniqueness.
     * Several values repeat across groups: 35 is both INFODETAILNUll and REGISTERSUCCESS, and 36
     * is both REGISTERFAILED and CHECKUPDATESUCCESS. A receiver can only tell apart codes whose
     * values differ.
     */
    public static final int PROMOTIONDATAOK = 6; // 数据正常
    public static final int PROMOTIONDATAFAILED = 7; //不请求或者请求error，使用本地数据
    /**
     * 700 lies outside the small range used by the other status codes here, so it equals none of
     * them.
     */
    public static final int PROMOTIONDATAFROMCACHE = 700;
    public static final int TOPINFODATAOK = 8;
    public static final int TOPINFODATANULL = 9;
    public static final int STARTINIT = 10;
    public static final int REFRESHSUCCESS = 70;
    public static final int REFRESHTIMEOUT = 71;
    @Deprecated
    public static final int REFRESHNULL = 72;
    /**
     * Has the same value, 72, as the deprecated REFRESHNULL, just as LOADNOMORE and LOADMORENULL
     * share 75. Either name reaches the same case, and a switch may list only one name of each
     * pair as a case label.
     */
    public static final int REFRESHNOMORE = 72;
    public static final int LOADMORESUCCESS = 73;
    public static final int LOADMORETIMEOUT = 74;
    @Deprecated
    public static final int LOADMORENULL = 75;
    public static final int LOADNOMORE = 75;
    /**
     * Text size steps run in descending order, from 120 for large through 100 to 80 for small.
     */
    public static final int TEXTSIZELARGE = 120;
    public static final int TEXTSIZEMID = 100;
    public static final int TEXTSIZESMALL = 80;
    //////////////////DetailActivity///////////////////////
    public static final int INFODETAILSUCCESS = 33;
    public static final int INFODETAILTIMEOUT = 34;
    public static final int INFODETAILNUll = 35;
    public static final int POSTREVIEWTIMEOUT = 30;
    public static final int POSTREVIEWSUCCESS = 31;
    public static final int CANNOTBENULL = 32;
    //////////////////ReviewActivity///////////////////////
    public static final int REFRESHINFOREVIEWLISTSUCCESS = 64;
    public static final int REFRESHINFOREVIEWLISTTIMEOUT = 65;
    public static final int REFRESHINFOREVIEWLISTNULL = 66;
    public static final int LOADMOREINFOREVIEWLISTSUCCESS = 67;
    public static final int LOADMOREINFOREVIEWLISTTIMEOUT = 68;
    public static final int LOADMOREINFOREVIEWLISTNULL = 69;
    //////////////////PostInfoActivity///////////////////////
    public static final int POSTINFOSUCCESS = 39;
    public static final int POSTINFOTIMEOUT = 40;
    public static final int POSTINFOFAILED = 41;
    /////////////////////UserCollectActivity//////////////////////////
    public static final int COLLECTLISTSUCCESS = 37;
    public static final int COLLECTLISTTIMEOUT = 38;
    public static final int COLLECTLISTREFRESHTIMEOUT = 24;
    public static final int COLLECTLISTLOADMORETIMEOUT = 25;
    public static final int COLLECTLISTNOMORE = 26;
    public static final int SETCOLLECTSUCCESS = 27;
    public static final int SETCOLLECTALREADY = 28;
    public static final int SETCOLLECTTIMEOUT = 29;
    /////////////////////UserAccountActivity//////////////////////////
    public static final int LOGINSUCCESS = 13;
    public static final int LOGINFAILED = 14;
    public static final int LOGINTIMEOUT = 15;
    public static final int CHECKINSUCCESS = 16;
    public static final int CHECKINFAILED = 17;
    public static final int CHECKINTIMEOUT = 18;
    public static final int CHECKINALREADY = 19;
    public static final int REGISTERSUCCESS = 35;
    public static final int REGISTERFAILED = 36;
    public static final int OAUTHLOGINSUCCESS = 76;
    public static final int OAUTHLOGINFAILD = 77;
    public static final int RESETPASSWORDEMAILSENDSUCCESS = 61;
    public static final int RESETPASSWORDEMAILSENDFAILD = 62;
    public static final int RESETPASSWORDEMAILSENDTIMEOUT = 63;
    //////////////////SendVoteToServer///////////////////////
    public static final int VOTESUCCESS = 21;
    public static final int VOTEFAIL = 22;
    public static final int VOTEARLEADY = 23;
    /////////////////////AboutMeActivity//////////////////////////
    public static final int CHECKUPDATESUCCESS = 36;
    public static final int CHECKUPDATEFAILED = 37;

    /**
     * These results follow a success, timeout and null pattern in consecutive values from 42 to
     * 60; for example, refresh is 42 to 44 and load-more is 45 to 47.
     */
    public static final int REFRESHQUANLISTSUCCESS = 42;
    public static final int REFRESHQUANLISTTIMEOUT = 43;
    public static final int REFRESHQUANLISTNULL = 44;
    public static final int LOADMOREQUANLISTSUCCESS = 45;
    public static final int LOADMOREQUANLISTTIMEOUT = 46;
    public static final int LOADMOREQUANLISTNULL = 47;
    public static final int GETCOUPONMALLLISTSUCCESS = 48;
    public static final int GETCOUPONMALLLISTTIMEOUT = 49;
    public static final int GETCOUPONMALLLISTNULL = 50;
    public static final int GETGIFTDETAILSUCCESS = 51;
    public static final int GETGIFTDETAILTIMEOUT = 52;
    public static final int GETQUANSUCCESS = 53;
    public static final int GETQUANTIMEOUT = 54;
    public static final int REFRESHUSEREXCHANGESUCCESS = 55;
    public static final int REFRESHUSEREXCHANGETIMEOUT = 56;
    public static final int REFRESHUSEREXCHANGENULL = 57;
    public static final int LOADMOREUSEREXCHANGESUCCESS = 58;
    public static final int LOADMOREUSEREXCHANGETIMEOUT = 59;
    public static final int LOADMOREUSEREXCHANGENULL = 60;

    /////////////////////UserMessageAndReviewActivity/////////////////////////
    public static final int USERMESSAGECOUNTQUERYSUCCESS = 38;
    public static final int USERMESSAGECOUNTQUERYFAILED = 39;
    public static final int UserMessageReadStatusUpdateSUCCESS = 40;
    public static final int UserMessageReadStatusUpdateFAILED = 41;
    public static final int MayLikeCatInfoListQuerySUCCESS = 42;
    public static final int MayLikeCatInfoListQueryFAILED = 43;

    /////////////////////ChangeParametersActivity/////////////////////////
    public static final String UserUpdateURL = "UserUpdateWithAppIDAndAppNameJson";
    /**
     * Separates the two duplicate-field rejections, nickname (81) and email (82), from the generic
     * failure (79) and the timeout (80).
     */
    public static final int USERUPDATESUCCESS = 78;
    public static final int USERUPDATEFAILD = 79;
    public static final int USERUPDATETIMEOUT = 80;
    public static final int USERUPDATENICKNAMEEXIST = 81;
    public static final int USERUPDATEEMAILEXIST = 82;

    /////////////////////CheckAPIActivity/////////////////////////
    public static final int CHECKAPIINFOSUCCESS = 83;
    public static final int CHECKAPIINFOFAILED = 84;
    public static final int GetMenuListQueryFAILED = 85;
    public static final int GetMenuListQuerySUCCESS = 86;
    public static final int GetPushTagListQueryFAILED = 87;
    public static final int GetPushTagListQuerySUCCESS = 88;
    public static final int GETMALLLISTSUCCESS = 89;
    public static final int GETMALLLISTTIMEOUT = 90;
    public static final int GETMALLLISTNULL = 91;
    public static final String GetPushTagListQueryURL = "GetPushTagListQuery";
    public static final String UserMessageReadStatusUpdateURL = "UserMessageReadStatusUpdateJson";
    public static final String MayLikeCatInfoListQueryURL = "MayLikeCatInfoListQueryJson";
    public static final String APPOAuthVerifyLoginURL = "APPOAuthVerifyLogin";
    public static final String APPVerifyLoginURL = "APPVerifyLogin";
    public static final String APPVerifyRegisterURL = "APPVerifyRegister";
    /**
     * Menu type codes run from 0 to 6. The get…RegExplist tables reuse MenuType_Tag,
     * MenuType_Bright, MenuType_Mall and MenuType_Cat as the type of a matched URL, next to
     * RegExpResultCode values such as the detail codes 100 to 103. RegExpResultCode.MallView, used
     * for a section's home and page links, is 0, the same as MenuType_Null.
     */
    public static final int MenuType_Null = 0;
    public static final int MenuType_Cat = 1;
    public static final int MenuType_Bright = 2;
    public static final int MenuType_Mall = 3;
    public static final int MenuType_InfoNation = 4;
    public static final int MenuType_Tag = 5;
    public static final int MenuType_web = 6;
    public static final String GetInfoDetailEnglish = "GetInfoDetailEnglish";
    public static final String GetInfoListWithHomeshowAndIstop_exceptMallUrlURL = "GetInfoListWithHomeshowAndIstop_exceptMallUrlJson";
    public static final String GetInfoDetailForVideoURL = "GetInfoDetailForVideoJson";
    public static final String GetTraderListNotDeleteURL = "GetTraderListNotDelete";
    public static final String GetInfoListEnglishWithexceptMallUrlURL = "GetInfoListEnglishWithexceptMallUrl";
    public static final String GetInfoListEnglish = "GetInfoListEnglish";
    public static final String GetUserReceiveReviewURL = "GetUserReceiveReviewJson";
    public static final String GetUserExChangeListQueryURL = "GetUserExChangeListQueryJson";
    public static final String GetUserExchangeApplyURL = "UserExchangeApply";
    /**
     * 请求下一页数据
     */
    public static final int ONLOADMORE = 2;
    /**
     * 下拉刷新
     */
    public static final int ONREFRESH = 100;
    /**
     * 查询成功
     */
    public static final int QUERYSUCCESS = 100;
    /**
     * 查询为空
     */
    public static final int QUERYNULL = 101;
    /**
     * 查询失败
     */
    public static final int QUERYFAILED = 102;

    /**
     * 取消订单
     */
    public static final String CancelOrderURL = "CancelOrder";
    public static final String DeleteOrderURL = "DeleteOrder";
    @Deprecated
    public static final String GetInfoDetail = "GetInfoDetail";

    /**
     * Unlike the constants above, these fields are mutable. MainDomain feeds BASEURL, APIURL and
     * GOAPIURL, and MainGoDomain feeds GOBASEURL. They must stay declared above the addresses
     * built from them, because Java rejects a static initializer that reads, by simple name, a
     * field declared further down.
     */
    public static String MainDomain = "mws.dealsite.example";
    public static String MainGoDomain = "go.dealsite.example";
    /**
     * Built once when the class loads. After that, only setMainDomain, setBASEURL and getBASEURL
     * assign it.
     */
    public static String BASEURL = "http://" + MainDomain + "/WebService.asmx/";
    public static String GOBASEURL = "http://" + MainGoDomain + "/to/";

    /**
     * Parses Build.VERSION.SDK, the platform API level in string form, with Integer.valueOf. If
     * the string is not a number, the NumberFormatException is swallowed and 0 is returned, which
     * compares lower than any real level.
     */
    public static int getAndroidSDKVersion() {
        int version = 0;
        try {
            version = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
        return version;
    }

    /**
     * Rebuilds BASEURL from MainDomain before returning it, so a value stored with setBASEURL
     * lasts only until the next call here. For example, after setMainDomain with host h, this
     * returns the http scheme, then h, then /WebService.asmx/.
     */
    public static String getBASEURL() {
        setBASEURL("http://" + MainDomain + "/WebService.asmx/");
        return BASEURL;
    }

    /**
     * Overwrites BASEURL directly. getUrlWithApi reads the address through getBASEURL, which
     * replaces this value with one built from MainDomain.
     */
    public static void setBASEURL(String bASEURL) {
        BASEURL = bASEURL;
    }

    /**
     * Unlike getBASEURL, returns the stored value without rebuilding it, so a value set with
     * setGOBASEURL stays in effect until setMainGoDomain runs.
     */
    public static String getGOBASEURL() {
        return GOBASEURL;
    }

    public static void setGOBASEURL(String bASEURL) {
        GOBASEURL = bASEURL;
    }

    public static String getMainDomain() {
        return MainDomain;
    }

    public static String getMainGoDomain() {
        return MainGoDomain;
    }

    /**
     * Updates the go domain and rebuilds GOBASEURL from it in the same host-then-/to/ shape as the
     * initializer. Despite the parameter name mainDomain, it changes only MainGoDomain.
     */
    public static void setMainGoDomain(String mainDomain) {
        MainGoDomain = mainDomain;
        setGOBASEURL("http://" + MainGoDomain + "/to/");
    }

    /**
     * Changes the web-service host and rebuilds BASEURL from it. APIURL and GOAPIURL were built
     * from the old MainDomain at class load and are not touched here; only their own setters
     * change them.
     */
    public static void setMainDomain(String mainDomain) {
        MainDomain = mainDomain;
        setBASEURL("http://" + MainDomain + "/WebService.asmx/");
    }

    /**
     * Evaluated once at class load from MainDomain's initial value. Although it sits below the
     * methods, it still runs after MainDomain's initializer, because static fields initialize in
     * textual order.
     */
    public static String APIURL = "http://" + MainDomain + "/api_info.txt";

    public static String getAPIURL() {
        return APIURL;
    }

    public static void setAPIURL(String aPIURL) {
        APIURL = aPIURL;
    }

    /**
     * Built from MainDomain, not MainGoDomain, so setMainGoDomain leaves it unchanged.
     */
    public static String GOAPIURL = "http://" + MainDomain + "/goapi_info.txt";

    public static String getGOAPIURL() {
        return GOAPIURL;
    }

    public static void setGOAPIURL(String aPIURL) {
        GOAPIURL = aPIURL;
    }

    /**
     * Event identifier strings; each value is identical to its field name.
     */
    public static class UmengEventID {
        public static final String Redirect = "Redirect";
        /**
         * 统计详情页收藏
         */
        public static final String Collect = "Collect";
        /**
         * 统计推送
         */
        public static final String push = "push";
        /**
         * 点赞
         */
        public static final String Vote = "Vote";
        /**
         * 评论
         */
        public static final String Review = "Review";
        /**
         * 下载APP
         */
        public static final String download_miremex = "download_miremex";
        /**
         * 详情分享
         */
        public static final String Share = "Share";
        /**
         * 种类Tab进入详情
         */
        public static final String Detail = "Detail";
    }

    /**
     * The value of MIREMEX is "Miremex", which differs in case from the field name, so comparisons
     * must use the value.
     */
    public static class LoginType {
        public static final String QQ = "QQ";
        public static final String SINAWEIBO = "SINAWEIBO";
        public static final String MIREMEX = "Miremex";
    }

    /**
     * MiremexApp is the Miremex value with an _app suffix.
     */
    public static class KeFuID {
        public static final String Miremex = "miremex";
        public static final String MiremexApp = "miremex_app";
    }

    /**
     * Channel ids run from 0 to 5, each distinct. Rec, Hai, Dis and Quan share their prefixes with
     * the four get…RegExplist tables below.
     */
    public static class ChanelID {
        public static final int Rec = 0;
        public static final int Hai = 1;
        public static final int Dis = 2;
        public static final int Quan = 3;
        public static final int DaiGou = 4;
        public static final int GUONEI = 5;
    }

    public static class RegExpForParameter {
        public static final String RecRegExp_1 = "www.dealsite.example(/)?$";
        public static final String RecWithPageRegExp_2 = "www.dealsite.example/\\?page=(\\d+)(/)?$";
        public static final String RecWithTagRegExp_3 = "(?<=(www.dealsite.example/tag/))([^/]+)";
        public static final String RecWithBrightRegExp_4 = "(?<=(www.dealsite.example/bright/))([^/]+)";
        public static final String RecWithMallRegExp_5 = "(?<=(www.dealsite.example/mall/))([^/]+)";
        /**
         * Accepts any non-slash segment. The digits-only rule for detail ids lives only in
         * RegExpForUrl.RecDetailRegExp_6.
         */
        public static final String RecDetailRegExp_6 = "(?<=(www.dealsite.example/youhui/))([^/]+)";
        public static final String RecAboutRegExp_7 = "www.dealsite.example/about(/)?";
        public static final String RecContactRegExp_8 = "www.dealsite.example/contact_us(/)?";
        /**
         * Rec 识别Cat
         */
        public static final String RecWithCatUrlRegExp_9 = "(?<=(www.dealsite.example/))([^/]+)";
        public static final String HaiRegExp_1 = "haitao.dealsite.example(/)?$";
        public static final String HaiWithPageRegExp_2 = "haitao.dealsite.example/\\?page=(\\d+)(/)?$";
        public static final String HaiWithTagRegExp_3 = "(?<=(haitao.dealsite.example/tag/))([^/]+)";
        public static final String HaiWithBrightRegExp_4 = "(?<=(haitao.dealsite.example/bright/))([^/]+)";
        public static final String HaiWithMallRegExp_5 = "(?<=(haitao.dealsite.example/mall/))([^/]+)";
        public static final String HaiDetailRegExp_6 = "(?<=(haitao.dealsite.example/youhui/))([^/]+)";
        public static final String HaiJiaoChengRegExp_7 = "haitao.dealsite.example/jiaocheng(/)?";
        public static final String HaiNavRegExp_8 = "haitao.dealsite.example/nav(/)?";
        /**
         * Hai 识别Cat
         */
        public static final String HaiWithCatUrlRegExp_9 = "(?<=(haitao.dealsite.example/))([^/]+)";

        public static final String DisRegExp_1 = "faxian.dealsite.example(/)?$";
        public static final String DisWithPageRegExp_2 = "faxian.dealsite.example/\\?page=(\\d+)(/)?$";
        public static final String DisWithTagRegExp_3 = "(?<=(faxian.dealsite.example/tag/))([^/]+)";
        public static final String DisWithBrightRegExp_4 = "(?<=(faxian.dealsite.example/bright/))([^/]+)";
        public static final String DisWithMallRegExp_5 = "(?<=(faxian.dealsite.example/mall/))([^/]+)";
        /**
         * Dis and Quan detail pages use /detail/, where Rec and Hai use /youhui/.
         */
        public static final String DisDetailRegExp_6 = "(?<=(faxian.dealsite.example/detail/))([^/]+)";
        /**
         * Dis 识别Cat
         */
        public static final String DisWithCatUrlRegExp_7 = "(?<=(faxian.dealsite.example/))([^/]+)";
        /**
         * Quan has no tag, bright or category patterns, so its table in getQuanRegExplist holds
         * only four entries.
         */
        public static final String QuanRegExp_1 = "quan.dealsite.example(/)?$";
        public static final String QuanWithPageRegExp_2 = "quan.dealsite.example/\\?page=(\\d+)(/)?$";
        public static final String QuanWithMallRegExp_3 = "(?<=(quan.dealsite.example/mall/))([^/]+)";
        public static final String QuanDetailRegExp_4 = "(?<=(quan.dealsite.example/detail/))([^/]+)";

    }

    public static class RegExpForUrl {
        public static final String RecRegExp_1 = "www.dealsite.example(/)?$";
        public static final String RecWithPageRegExp_2 = "www.dealsite.example/\\?page=(\\d+)(/)?$";
        public static final String RecWithTagRegExp_3 = "www.dealsite.example/tag/([^/]+)(/)?";
        public static final String RecWithBrightRegExp_4 = "www.dealsite.example/bright/([^/]+)(/)?";
        public static final String RecWithMallRegExp_5 = "www.dealsite.example/mall/([^/]+)(/)?";
        /**
         * Detail ids must be digits here, so youhui/123 matches and youhui/abc does not.
         * RecWithCatUrlRegExp_9 still matches youhui/abc, since it accepts any first path segment.
         */
        public static final String RecDetailRegExp_6 = "www.dealsite.example/youhui/(\\d+)(/)?";
        public static final String RecAboutRegExp_7 = "www.dealsite.example/about(/)?";
        public static final String RecContactRegExp_8 = "www.dealsite.example/contact_us(/)?";
        /**
         * Rec 识别Cat
         */
        public static final String RecWithCatUrlRegExp_9 = "www.dealsite.example/([^/]+)(/)?";
        public static final String HaiRegExp_1 = "haitao.dealsite.example(/)?$";
        public static final String HaiWithPageRegExp_2 = "haitao.dealsite.example/\\?page=(\\d+)(/)?$";
        public static final String HaiWithTagRegExp_3 = "haitao.dealsite.example/tag/([^/]+)(/)?";
        public static final String HaiWithBrightRegExp_4 = "haitao.dealsite.example/bright/([^/]+)(/)?";
        public static final String HaiWithMallRegExp_5 = "haitao.dealsite.example/mall/([^/]+)(/)?";
        public static final String HaiDetailRegExp_6 = "haitao.dealsite.example/youhui/(\\d+)(/)?";
        public static final String HaiJiaoChengRegExp_7 = "haitao.dealsite.example/jiaocheng(/)?";
        public static final String HaiNavRegExp_8 = "haitao.dealsite.example/nav(/)?";
        /**
         * Hai 识别Cat
         */
        public static final String HaiWithCatUrlRegExp_9 = "haitao.dealsite.example/([^/]+)(/)?";
        public static final String DisRegExp_1 = "faxian.dealsite.example(/)?$";
        public static final String DisWithPageRegExp_2 = "faxian.dealsite.example/\\?page=(\\d+)(/)?$";
        public static final String DisWithTagRegExp_3 = "faxian.dealsite.example/tag/([^/]+)(/)?";
        public static final String DisWithBrightRegExp_4 = "faxian.dealsite.example/bright/([^/]+)(/)?";
        public static final String DisWithMallRegExp_5 = "faxian.dealsite.example/mall/([^/]+)(/)?";
        /**
         * Unlike the Rec, Hai and Quan detail patterns, this one accepts any non-slash segment,
         * not only digits.
         */
        public static final String DisDetailRegExp_6 = "faxian.dealsite.example/detail/([^/]+)(/)?";
        /**
         * Dis 识别Cat
         */
        public static final String DisWithCatUrlRegExp_7 = "faxian.dealsite.example/([^/]+)(/)?";
        public static final String QuanRegExp_1 = "quan.dealsite.example(/)?$";
        public static final String QuanWithPageRegExp_2 = "quan.dealsite.example/\\?page=(\\d+)(/)?$";
        public static final String QuanWithMallRegExp_3 = "quan.dealsite.example/mall/([^/]+)(/)?";
        public static final String QuanDetailRegExp_4 = "quan.dealsite.example/detail/(\\d+)(/)?";
    }

    /**
     * The view codes of the four sections repeat the same values 2 to 6, so the code alone cannot
     * tell which section a link came from. Detail and Quan views get values 100 to 105, each
     * distinct within this class. MallView is 0.
     */
    public static class RegExpResultCode {
        public static final int MallView = 0;
        public static final int RecView = 2;
        public static final int RecWithTag = 3;
        public static final int RecWithMall = 4;
        public static final int RecWithCatUrl = 5;
        public static final int RecWithBright = 6;
        public static final int RecDetailView = 100;
        public static final int HaiView = 2;
        public static final int HaiWithTag = 3;
        public static final int HaiWithMall = 4;
        public static final int HaiWithCatUrl = 5;
        public static final int HaiWithBright = 6;
        public static final int HaiDetailView = 101;
        public static final int DisView = 2;
        public static final int DisWithTag = 3;
        public static final int DisWithMall = 4;
        public static final int DisWithCatUrl = 5;
        public static final int DisWithBright = 6;
        public static final int DisDetailView = 102;
        public static final int QuanViewWithMall = 104;
        public static final int QuanDetailView = 103;
        public static final int QuanView = 105;
    }

    /**
     * Detail launch origins, 0 to 3, each distinct.
     */
    public static class DetailRequestCode {
        public static final int FromMainActivity = 0;
        public static final int FromSearchActivity = 1;
        public static final int FromUserCollectActivity = 2;
        public static final int FromUserMessageAndReviewActivity = 3;
    }

    /**
     * Cached tables, null until the matching get…RegExplist call fills them. Because they are
     * public, reading a field directly before that first call yields null.
     */
    public static ArrayList<RegExpModel> RecRegExpForUrllist = null;
    public static ArrayList<RegExpModel> HaiRegExpForUrllist = null;
    public static ArrayList<RegExpModel> DisRegExpForUrllist = null;
    public static ArrayList<RegExpModel> QuanRegExpForUrllist = null;

    // 每项：菜单类型、匹配URL的正则、提取参数的正则
    public static ArrayList<RegExpModel> getRecRegExplist() {
        // Builds the table on the first call and returns the same list object afterwards, so edits
        // by any caller persist for all later callers; setting the field back to null makes the
        // next call rebuild it. Entries run from specific to general: home, paged home, tag,
        // bright, mall, detail, about, contact, and last the category pattern. That last pattern
        // also matches every earlier path, such as tag/abc, so a lookup that takes the first hit
        // relies on it staying at the end.
        if (RecRegExpForUrllist == null) {
            RecRegExpForUrllist = new ArrayList<RegExpModel>();
            RecRegExpForUrllist.add(new RegExpModel(RegExpResultCode.MallView, RegExpForUrl.RecRegExp_1, RegExpForParameter.RecRegExp_1));
            RecRegExpForUrllist.add(new RegExpModel(RegExpResultCode.MallView, RegExpForUrl.RecWithPageRegExp_2, RegExpForParameter.RecWithPageRegExp_2));
            RecRegExpForUrllist.add(new RegExpModel(MenuType_Tag, RegExpForUrl.RecWithTagRegExp_3, RegExpForParameter.RecWithTagRegExp_3));
            RecRegExpForUrllist.add(new RegExpModel(MenuType_Bright, RegExpForUrl.RecWithBrightRegExp_4, RegExpForParameter.RecWithBrightRegExp_4));
            RecRegExpForUrllist.add(new RegExpModel(MenuType_Mall, RegExpForUrl.RecWithMallRegExp_5, RegExpForParameter.RecWithMallRegExp_5));
            RecRegExpForUrllist.add(new RegExpModel(RegExpResultCode.RecDetailView, RegExpForUrl.RecDetailRegExp_6, RegExpForParameter.RecDetailRegExp_6));
            RecRegExpForUrllist.add(new RegExpModel(RegExpResultCode.DisWithBright, RegExpForUrl.RecAboutRegExp_7, RegExpForParameter.RecAboutRegExp_7));
            RecRegExpForUrllist.add(new RegExpModel(RegExpResultCode.DisWithBright, RegExpForUrl.RecContactRegExp_8, RegExpForParameter.RecContactRegExp_8));
            RecRegExpForUrllist.add(new RegExpModel(MenuType_Cat, RegExpForUrl.RecWithCatUrlRegExp_9, RegExpForParameter.RecWithCatUrlRegExp_9));
        }
        return RecRegExpForUrllist;
    }

    /**
     * Same layout as getRecRegExplist for the Hai section. jiaocheng and nav take the slots of
     * about and contact, and detail links are typed HaiDetailView (101).
     */
    public static ArrayList<RegExpModel> getHaiRegExplist() {
        if (HaiRegExpForUrllist == null) {
            HaiRegExpForUrllist = new ArrayList<RegExpModel>();
            HaiRegExpForUrllist.add(new RegExpModel(RegExpResultCode.MallView, RegExpForUrl.HaiRegExp_1, RegExpForParameter.HaiRegExp_1));
            HaiRegExpForUrllist.add(new RegExpModel(RegExpResultCode.MallView, RegExpForUrl.HaiWithPageRegExp_2, RegExpForParameter.HaiWithPageRegExp_2));
            HaiRegExpForUrllist.add(new RegExpModel(MenuType_Tag, RegExpForUrl.HaiWithTagRegExp_3, RegExpForParameter.HaiWithTagRegExp_3));
            HaiRegExpForUrllist.add(new RegExpModel(MenuType_Bright, RegExpForUrl.HaiWithBrightRegExp_4, RegExpForParameter.HaiWithBrightRegExp_4));
            HaiRegExpForUrllist.add(new RegExpModel(MenuType_Mall, RegExpForUrl.HaiWithMallRegExp_5, RegExpForParameter.HaiWithMallRegExp_5));
            HaiRegExpForUrllist.add(new RegExpModel(RegExpResultCode.HaiDetailView, RegExpForUrl.HaiDetailRegExp_6, RegExpForParameter.HaiDetailRegExp_6));
            HaiRegExpForUrllist.add(new RegExpModel(RegExpResultCode.DisWithBright, RegExpForUrl.HaiJiaoChengRegExp_7, RegExpForParameter.HaiJiaoChengRegExp_7));
            HaiRegExpForUrllist.add(new RegExpModel(RegExpResultCode.DisWithBright, RegExpForUrl.HaiNavRegExp_8, RegExpForParameter.HaiNavRegExp_8));
            HaiRegExpForUrllist.add(new RegExpModel(MenuType_Cat, RegExpForUrl.HaiWithCatUrlRegExp_9, RegExpForParameter.HaiWithCatUrlRegExp_9));
        }
        return HaiRegExpForUrllist;
    }

    /**
     * Holds seven entries. Dis has no about-style pages, so the category pattern moves to the
     * seventh slot, and detail links are typed DisDetailView (102).
     */
    public static ArrayList<RegExpModel> getDisRegExplist() {
        if (DisRegExpForUrllist == null) {
            DisRegExpForUrllist = new ArrayList<RegExpModel>();
            DisRegExpForUrllist.add(new RegExpModel(RegExpResultCode.MallView, RegExpForUrl.DisRegExp_1, RegExpForParameter.DisRegExp_1));
            DisRegExpForUrllist.add(new RegExpModel(RegExpResultCode.MallView, RegExpForUrl.DisWithPageRegExp_2, RegExpForParameter.DisWithPageRegExp_2));
            DisRegExpForUrllist.add(new RegExpModel(MenuType_Tag, RegExpForUrl.DisWithTagRegExp_3, RegExpForParameter.DisWithTagRegExp_3));
            DisRegExpForUrllist.add(new RegExpModel(MenuType_Bright, RegExpForUrl.DisWithBrightRegExp_4, RegExpForParameter.DisWithBrightRegExp_4));
            DisRegExpForUrllist.add(new RegExpModel(MenuType_Mall, RegExpForUrl.DisWithMallRegExp_5, RegExpForParameter.DisWithMallRegExp_5));
            DisRegExpForUrllist.add(new RegExpModel(RegExpResultCode.DisDetailView, RegExpForUrl.DisDetailRegExp_6, RegExpForParameter.DisDetailRegExp_6));
            DisRegExpForUrllist.add(new RegExpModel(MenuType_Cat, RegExpForUrl.DisWithCatUrlRegExp_7, RegExpForParameter.DisWithCatUrlRegExp_7));
        }
        return DisRegExpForUrllist;
    }

    /**
     * Holds only home, paged home, mall and detail entries, with detail links typed QuanDetailView
     * (103). There is no category entry, so a Quan link of any other shape matches no pattern in
     * this table.
     */
    public static ArrayList<RegExpModel> getQuanRegExplist() {
        if (QuanRegExpForUrllist == null) {
            QuanRegExpForUrllist = new ArrayList<RegExpModel>();
            QuanRegExpForUrllist.add(new RegExpModel(RegExpResultCode.MallView, RegExpForUrl.QuanRegExp_1, RegExpForParameter.QuanRegExp_1));
            QuanRegExpForUrllist.add(new RegExpModel(RegExpResultCode.MallView, RegExpForUrl.QuanWithPageRegExp_2, RegExpForParameter.QuanWithPageRegExp_2));
            QuanRegExpForUrllist.add(new RegExpModel(MenuType_Mall, RegExpForUrl.QuanWithMallRegExp_3, RegExpForParameter.QuanWithMallRegExp_3));
            QuanRegExpForUrllist.add(new RegExpModel(RegExpResultCode.QuanDetailView, RegExpForUrl.QuanDetailRegExp_4, RegExpForParameter.QuanDetailRegExp_4));
        }
        return QuanRegExpForUrllist;
    }

    /**
     * Joins the current base address with a service method name. Because it goes through
     * getBASEURL, the result always reflects MainDomain at the time of the call; for example,
     * getUrlWithApi(VOTEURL) gives the base ending in /WebService.asmx/ followed by Vote.
     */
    public static String getUrlWithApi(String url) {
        return getBASEURL() + url;
    }

    /**
     * 2000 equals no other status, request or type code in this class.
     */
    public static final int fromMainActivity = 2000;

}
