/*
 * Adds nothing to WXCallbackActivity; all behaviour is inherited.
 */
package com.miremex.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
