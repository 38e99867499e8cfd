/*
 * Obtains the Umeng social service under the "com.umeng.share" descriptor, and on construction
 * registers Tencent Weibo single sign-on, turns off the SDK's toasts and disables attaching a
 * default share location.
 */
package com.miremex.view;

import com.miremex.view.pop_window.SharePop;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.TencentWBSsoHandler;

/**
 * 视图辅助
 * 
 * 
 */
public class ViewHelper {

	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
	private SharePop sharePop;

	public ViewHelper(){
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		mController.getConfig().closeToast();
		mController.getConfig().setDefaultShareLocation(false);
	}
}
