/*
 * Stand-in for the report helper class a of the crash-report SDK (package
 * com.testin.agent.d), as far as CrashHandler.java of the app's sources uses it. Not the SDK's
 * code: written for this app from that caller.
 */
package com.testin.agent.d;

import android.content.Context;

public class a {

    private a() {
    }

    /** Would keep the report on the device for a later upload; the stand-in keeps nothing. */
    public static void a(Context context, com.testin.agent.b.a report) {
    }

    /** The content sent for a crash: its information text. */
    public static String a(com.testin.agent.b.a report) {
        return report.getInfo();
    }

    /** The content sent for a caught exception: its type and information text. */
    public static String b(com.testin.agent.b.a report) {
        String type = report.getExtra();
        return type == null || type.isEmpty() ? report.getInfo() : type + ": " + report.getInfo();
    }
}
