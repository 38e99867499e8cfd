/*
 * Stand-in for the feedback SDK class com.umeng.fb.FeedbackAgent.
 * Not the SDK's code: written for this app from its callers. No feedback screen exists, so
 * startFeedbackActivity does nothing.
 */
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

    public FeedbackAgent(Context context) {
    }

    public void startFeedbackActivity() {
    }
}
