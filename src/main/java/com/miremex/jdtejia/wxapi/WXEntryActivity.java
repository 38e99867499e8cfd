/*
 * Adds no members; all its behavior comes from Umeng's WXCallbackActivity, which handles WeChat
 * callbacks.
 */
package com.miremex.jdtejia.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
