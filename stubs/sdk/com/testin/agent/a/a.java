/*
 * Stand-in for the upload class a of the crash-report SDK (package com.testin.agent.a),
 * as far as CrashHandler.java of the app's sources uses it. Not the SDK's code: written for this
 * app from that caller. Nothing is uploaded.
 */
package com.testin.agent.a;

class a {

    private a() {
    }

    /** Would post body to url; the stand-in sends nothing and answers null (no answer). */
    static String a(String url, String body, String type, int timeoutMs) {
        return null;
    }
}
