/*
 * Stars an info item for the signed-in user, or asks the user to sign in first. A null context
 * makes the call do nothing, and the result of the star request is delivered to the given handler.
 */
package com.miremex.ui.info_detail;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.miremex.library.AppDataHelper;
import com.miremex.library.UserDataUtil;
import com.miremex.util.GlobalContext;
import com.miremex.util.UIHelper;

public class InfoDetailUIHelper {
    public static void doStarInfo(Context context, int infoId, Handler handler) {
        UserDataUtil userDataUtil = null;
        AppDataHelper appDataHelper = null;

        if (context != null) {
            // Fresh UserDataUtil and AppDataHelper instances are built on each call from the given
            // context.
            userDataUtil = new UserDataUtil(context);
            appDataHelper = new AppDataHelper(context);
            if (userDataUtil.isLogin()) {
                // The user ID and name come from the GlobalContext singleton's user info and are
                // sent with the info id.
                String userId = GlobalContext.getInstance().getUserinfo().getUserID();
                String userName = GlobalContext.getInstance().getUserinfo().getUserName();
                appDataHelper.setCollectInfo(infoId, userId, userName, handler);
            } else {
                // The cast requires the context to be an Activity whenever the user is not signed
                // in.
                UIHelper.showLoginDialog((Activity) context);
            }
        }
    }

}
