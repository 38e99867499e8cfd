/*
 * Stand-in for the card-payment SDK activity com.unionpay.uppay.PayActivity.
 * Not the SDK's code: written for this app from its callers. No payment is made: the activity
 * finishes at once with the Intent extra "pay_result" = "cancel", unless a test has set
 * "success" or "fail".
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    private static volatile String payResult = "cancel";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", payResult);
        setResult(RESULT_OK, data);
        finish();
    }

    /** For tests only: the "pay_result" later pay activities answer; null restores "cancel". */
    public static void setPayResult(String result) {
        payResult = result == null ? "cancel" : result;
    }
}
