/*
 * Stand-in for the upload record class g of the crash-report SDK (package
 * com.testin.agent.c), as far as CrashHandler.java of the app's sources uses it. Not the SDK's
 * code: written for this app from that caller.
 */
package com.testin.agent.c;

import org.json.JSONException;
import org.json.JSONObject;

/** One record of an upload: its kind ("submit", "exception") and its content. */
public class g {

    private String kind;
    private String content;

    public g() {
    }

    public void a(String kind) {
        this.kind = kind;
    }

    public void b(String content) {
        this.content = content;
    }

    /** The record as JSON: {"type": kind, "data": content}; absent values are left out. */
    public JSONObject a() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("type", kind);
            json.putOpt("data", content);
        } catch (JSONException ignored) {
            // putOpt only throws for invalid numbers; both values are strings
        }
        return json;
    }
}
