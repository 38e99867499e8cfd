/*
 * Stand-in for the share SDK class com.umeng.socialize.weixin.view.WXCallbackActivity.
 * Not the SDK's code: written for this app from its callers (only extended). No answer of the
 * messaging app ever arrives, so the activity has nothing to handle.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
