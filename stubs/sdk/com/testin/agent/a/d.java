/*
 * Stand-in for the exception-report thread d of the crash-report SDK (package
 * com.testin.agent.a), as far as CrashHandler.java of the app's sources uses it. Not the SDK's
 * code: written for this app from that caller.
 */
package com.testin.agent.a;

/** Hands one caught exception (record type "11") to the handler's report. */
class d extends Thread {

    private final CrashHandler handler;
    private final com.testin.agent.b.a exception;

    d(CrashHandler handler, int category, String type, String info) {
        this.handler = handler;
        this.exception = new com.testin.agent.b.a("11", info, type);
    }

    @Override
    public void run() {
        CrashHandler.reportCrash(handler, exception);
    }
}
