/*
 * Stand-in for the crash-report thread c of the crash-report SDK (package
 * com.testin.agent.a), as far as CrashHandler.java of the app's sources uses it. Not the SDK's
 * code: written for this app from that caller.
 */
package com.testin.agent.a;

/** Hands one crash (record type "10") to the handler's report; the report always ends it. */
class c extends Thread {

    private final CrashHandler handler;
    private final com.testin.agent.b.a crash;

    c(CrashHandler handler, int category, String info, String extra) {
        this.handler = handler;
        this.crash = new com.testin.agent.b.a("10", info, extra);
    }

    @Override
    public void run() {
        CrashHandler.reportCrash(handler, crash);
    }
}
