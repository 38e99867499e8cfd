/*
 * Stand-in for the chat-list adapter class a of the chat SDK (package
 * com.zaltetro.lib.ui.a), as far as k.java of the app's sources uses it: its context.
 * Not the SDK's code: written for this app from that caller.
 */
package com.zaltetro.lib.ui.a;

import android.content.Context;

public class a {

    /** Read by k to find the voice-playing drawables. */
    Context context;

    public a(Context context) {
        this.context = context;
    }
}
