/*
 * Stand-in for the payment SDK class com.alipay.sdk.app.PayTask.
 * Not the SDK's code: written for this app from its callers. No payment is made: pay answers
 * "not paid, cancelled by the user" unless a test has set another answer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** The payment SDK's result string of a payment the user cancelled. */
    public static final String UNPAID = "resultStatus={6001};memo={用户取消};result={}";

    private static volatile String answer = UNPAID;

    public PayTask(Activity activity) {
    }

    /** Returns the answer (by default UNPAID) at once. */
    public String pay(String payInfo) {
        // The SDK's pay shows a payment screen and blocks until it closes; nothing is shown here.
        return answer;
    }

    /** For tests only: the answer later pay calls give; null restores UNPAID. */
    public static void setPayAnswer(String payAnswer) {
        answer = payAnswer == null ? UNPAID : payAnswer;
    }
}
