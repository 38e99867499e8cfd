/*
 * Stand-in for the network helper class d of the crash-report SDK (package
 * com.testin.agent.d), as far as CrashHandler.java of the app's sources uses it. Not the SDK's
 * code: written for this app from that caller.
 */
package com.testin.agent.d;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class d {

    /** Base of the report addresses; reports are never sent there. */
    static final String BASE_URL = "https://crash-report.invalid";

    private d() {
    }

    /** Whether the device has a connected network. */
    public static boolean a(Context context) {
        try {
            ConnectivityManager manager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The report address for path. */
    public static String a(String path) {
        return BASE_URL + path;
    }
}
