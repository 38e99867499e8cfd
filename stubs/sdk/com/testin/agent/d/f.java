/*
 * Stand-in for the helper class f of the crash-report SDK (package com.testin.agent.d),
 * as far as CrashHandler.java of the app's sources uses it. Not the SDK's code: written for this
 * app from that caller.
 */
package com.testin.agent.d;

import java.io.PrintWriter;
import java.io.StringWriter;

public class f {

    private f() {
    }

    /** Would note the time of a report; the stand-in notes nothing. */
    public static void a(Long time) {
    }

    /** The stack trace of throwable as text. */
    public static String a(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter text = new StringWriter();
        throwable.printStackTrace(new PrintWriter(text));
        return text.toString();
    }
}
