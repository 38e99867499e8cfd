/*
 * Stand-in for the settings class e of the crash-report SDK (package com.testin.agent.d),
 * as far as CrashHandler.java of the app's sources uses it. Not the SDK's code: written for this
 * app from that caller.
 */
package com.testin.agent.d;

import android.content.Context;

public class e {

    private e() {
    }

    /** The upload timeout in milliseconds. */
    public static int f(Context context) {
        return 30000;
    }
}
