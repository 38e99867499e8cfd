/*
 * Stand-in for the log class b of the crash-report SDK (package com.testin.agent.base),
 * as far as CrashHandler.java of the app's sources uses it. Not the SDK's code: written for this
 * app from that caller. Writes to android.util.Log.
 */
package com.testin.agent.base;

import android.util.Log;

public class b {

    private b() {
    }

    public static void a(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void c(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
