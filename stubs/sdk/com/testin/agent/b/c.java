/*
 * Stand-in for the local report store c of the crash-report SDK (package
 * com.testin.agent.b), as far as CrashHandler.java of the app's sources uses it. Not the SDK's
 * code: written for this app from that caller. Nothing is stored, so there is never a cached
 * earlier report.
 */
package com.testin.agent.b;

import android.content.Context;

public class c {

    public c(Context context) {
    }

    /** The cached earlier report: none. */
    public com.testin.agent.c.g b() {
        return null;
    }

    /** Would drop the cached report after a successful upload. */
    public void a(int which) {
    }

    /** Would keep the cached report after a refused upload. */
    public void b(int which) {
    }
}
