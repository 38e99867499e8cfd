/*
 * Takes all its behaviour from WXCallbackActivity and adds no members.
 */
package com.miremex.jdgouwuzhushou.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{
}
