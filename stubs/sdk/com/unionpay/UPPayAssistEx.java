/*
 * Stand-in for the card-payment SDK class com.unionpay.UPPayAssistEx.
 * Not the SDK's code: written for this app from its callers.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

    /** The request code the pay activity is started with. */
    public static final int REQUEST_CODE = 10;

    private UPPayAssistEx() {
    }

    /**
     * Starts payActivity for a result, with the trade number ("tn") and mode ("mode") as extras.
     * The pay activity answers with the extra "pay_result".
     */
    public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId,
                                     String sysProvider, String tn, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
