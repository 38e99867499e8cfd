/*
 * Stand-in for the customer-service chat SDK class
 * com.zaltetro.lib.interfaces.KFAPIs.
 * Not the SDK's code: written for this app from its callers. No chat server is reached and no
 * chat screen opens: the calls keep their arguments in the public static fields below.
 */
package com.zaltetro.lib.interfaces;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

public class KFAPIs {

    public static boolean debugMode;
    /** True after visitorLogin, false after Logout. */
    public static boolean loggedIn;
    public static int visitorLoginCount;
    public static int logoutCount;
    public static String tagNickname;
    public static String tagOther;

    // Arguments of the last startChat call, in order (the activity is not kept).
    public static int startChatCount;
    public static String chatWorkgroupId;
    public static String chatTitle;
    public static String chatFirstMessage;
    public static boolean chatArg5;
    public static int chatArg6;
    public static Bitmap chatTraderAvatar;
    public static Bitmap chatUserAvatar;
    public static boolean chatArg9;
    public static boolean chatArg10;
    public static Object chatArg11;

    private KFAPIs() {
    }

    public static void enableDebugMode(Context context, boolean enable) {
        debugMode = enable;
    }

    public static void visitorLogin(Context context) {
        loggedIn = true;
        visitorLoginCount++;
    }

    public static void Logout(Context context) {
        loggedIn = false;
        logoutCount++;
    }

    public static void setTagNickname(String nickname, Context context) {
        tagNickname = nickname;
    }

    public static void setTagOther(String other, Context context) {
        tagOther = other;
    }

    public static void startChat(Activity activity, String workgroupId, String title,
                                 String firstMessage, boolean arg5, int arg6,
                                 Bitmap traderAvatar, Bitmap userAvatar,
                                 boolean arg9, boolean arg10, Object arg11) {
        startChatCount++;
        chatWorkgroupId = workgroupId;
        chatTitle = title;
        chatFirstMessage = firstMessage;
        chatArg5 = arg5;
        chatArg6 = arg6;
        chatTraderAvatar = traderAvatar;
        chatUserAvatar = userAvatar;
        chatArg9 = arg9;
        chatArg10 = arg10;
        chatArg11 = arg11;
    }
}
