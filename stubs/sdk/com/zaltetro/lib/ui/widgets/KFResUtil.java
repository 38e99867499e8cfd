/*
 * Stand-in for the chat SDK class com.zaltetro.lib.ui.widgets.KFResUtil.
 * Not the SDK's code: written for this app from its callers.
 */
package com.zaltetro.lib.ui.widgets;

import android.content.Context;

/** Finds the app's resources by name. */
public class KFResUtil {

    private final Context context;

    private KFResUtil(Context context) {
        this.context = context;
    }

    public static KFResUtil getResofR(Context context) {
        return new KFResUtil(context);
    }

    /** The id of the drawable resource named resName in the app's package, or 0 if none. */
    public int getDrawable(String resName) {
        return context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
    }
}
