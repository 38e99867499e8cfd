/*
 * Stand-in for the crash record class a of the crash-report SDK (package
 * com.testin.agent.b), as far as CrashHandler.java of the app's sources uses it. Not the SDK's
 * code: written for this app from that caller.
 */
package com.testin.agent.b;

/** One crash or exception to report. */
public class a {

    private final String type;
    private final String info;
    private final String extra;

    /** type is "10" for a crash, "11" for a caught exception. */
    public a(String type, String info, String extra) {
        this.type = type;
        this.info = info;
        this.extra = extra;
    }

    /** The record type: "10" crash, "11" exception. */
    public String c() {
        return type;
    }

    public String getInfo() {
        return info;
    }

    public String getExtra() {
        return extra;
    }
}
