/*
 * Shows a full-width popup of share targets for one text, one link and one image, all supplied at
 * construction, and posts them through the social-SDK controller passed in. Each target button
 * configures that controller (content, image, SSO handler) just before calling postShare, so the
 * controller holds whatever the last click set. Every post listener toasts according to its result
 * code and then dismisses the popup. The chooser and copy-link buttons dismiss directly. Showing
 * the popup dims the host window and dismissing it restores the window, which requires the context
 * to be an Activity.
 */
package com.miremex.ui.jd.user_center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.util.UIHelper;
import com.miremex.library.AppDataHelper;
import com.miremex.library.DebugUtil;
import com.miremex.library.UserDataUtil;
import com.miremex.library.model.InfoDetailModel;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class UserCenterSharePopWindow extends PopupWindow implements View.OnClickListener{


	private View popView;
	private LayoutInflater inflater;
	private UMImage umImage;
	private String ShareContent;//分享文字
	private String ShareUrl;//分享链接
	private ImageView qq,sina,weixin,qqweibo,moment,close;
	private Button sharemorebn,copylinkbn;
	private UMSocialService mController;
	private InfoDetailModel infodetailModel;
	private UserDataUtil userdata;
	private int InfoId;
	private AppDataHelper appDataHelper;
	
	private Handler handler = new Handler(){	
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	private Context mContext;
	
	
	
	/**
	 * context must be an Activity, because it is cast to Activity in showAtLocation, in dismiss
	 * and in the QQ branch. init runs here, so the popup is fully wired once constructed.
	 */
	public UserCenterSharePopWindow(Context context,UMSocialService controller,String shareUrl,String ShareContent,UMImage umimage){
		super(context);
		mContext = context;
		inflater = LayoutInflater.from(context);
		mController = controller;
		this.ShareContent = ShareContent;
		this.ShareUrl = shareUrl;
		this.umImage = umimage;
		init();
	}

	public void init(){
		
		popView = inflater.inflate(R.layout.pop_share, null);
		popView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(popView);
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// A non-null, fully transparent background is what lets a PopupWindow react to outside
		// touches and dismiss. The inflated layout supplies the visible look.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setFocusable(true);
		setAnimationStyle(R.style.umeng_socialize_dialog_animations);
		// Being focusable in touch mode lets popView receive key events, so the listener below can
		// close the popup on the menu key. Other keys, and the menu key while the popup is hidden,
		// return false and pass on.
		popView.setFocusableInTouchMode(true); 
		popView.setOnKeyListener(new View.OnKeyListener() {  
	        @Override  
	        public boolean onKey(View v, int keyCode, KeyEvent event) {  
	            switch(keyCode) {  
	            case KeyEvent.KEYCODE_MENU:// 监听菜单键  
	                if (isShowing()) {
	                	dismiss();  
	                    return true;  
	                }  
	            }  
	            return false;  
	        }
	    });
		qq = (ImageView) popView.findViewById(R.id.qq_popshare);
		sina = (ImageView) popView.findViewById(R.id.sina_popshare);
		weixin = (ImageView) popView.findViewById(R.id.weixin_popshare);
		qqweibo = (ImageView) popView.findViewById(R.id.qqweibo_popshare);
		moment = (ImageView) popView.findViewById(R.id.moment_popshare);
		close = (ImageView) popView.findViewById(R.id.close_popshare);
		sharemorebn = (Button) popView.findViewById(R.id.sharemore_popshare);
		copylinkbn = (Button) popView.findViewById(R.id.copylink_popshare);
		sharemorebn.setOnClickListener(this);
		copylinkbn.setOnClickListener(this);
		qq.setOnClickListener(this);
		sina.setOnClickListener(this);
		weixin.setOnClickListener(this);
		qqweibo.setOnClickListener(this);
		moment.setOnClickListener(this);
		close.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Ids not listed here fall through with no action. The listeners for all eight views are
		// set in init.
		switch(v.getId()){
		case R.id.close_popshare:
			this.dismiss();
			break;
		case R.id.weixin_popshare:
			// addWXPlatform registers both the chat and the moments handlers and sets share media
			// for both. The SHARE_MEDIA value passed to postShare selects which one is used.
			addWXPlatform();
			mController.postShare(mContext, SHARE_MEDIA.WEIXIN,new SocializeListeners.SnsPostListener() {

				@Override
				public void onStart() {
				}

				@Override
				public void onComplete(SHARE_MEDIA platform, int eCode,SocializeEntity entity) {
					DebugUtil.i("onComplete", ""+eCode);
					// An eCode of 200 shows the success toast, 40000 shows no toast, and any other
					// code shows the failure toast. The popup is dismissed in all three cases. The
					// other four post listeners below apply the same rule.
					if (eCode == 200) {
						UIHelper.ToastMessage(mContext, "分享成功！");
					} 
					else if(eCode != 40000){
						UIHelper.ToastMessage(mContext, "分享失败，请稍候重试。");
					}
					dismiss();
				}
			});
			break;
		case R.id.moment_popshare:
			addWXPlatform();
	        mController.postShare(mContext, SHARE_MEDIA.WEIXIN_CIRCLE,new SocializeListeners.SnsPostListener() {
				@Override
				public void onStart() {
				}
				@Override
				public void onComplete(SHARE_MEDIA platform, int eCode,SocializeEntity entity) {
					DebugUtil.i("onComplete", ""+eCode);
					if (eCode == 200) {
						UIHelper.ToastMessage(mContext, "分享成功！");
					} 
					else if(eCode != 40000){
						UIHelper.ToastMessage(mContext, "分享失败，请稍候重试。");
					}
					dismiss();
				}
			});
			break;
		case R.id.sina_popshare:
			// Text and link are joined into one body with a download-address label. For example,
			// content "X" and url "u" give "X下载地址：u".
			mController.setShareContent(ShareContent+"下载地址："+ShareUrl);
	        mController.setShareImage(umImage);
	        mController.postShare(mContext, SHARE_MEDIA.SINA,new SocializeListeners.SnsPostListener() {
				@Override
				public void onStart() {
					
				}
				@Override
				public void onComplete(SHARE_MEDIA platform, int eCode,SocializeEntity entity) {
					DebugUtil.i("onComplete", ""+eCode);
					if (eCode == 200) {
						UIHelper.ToastMessage(mContext, "分享成功！");
					} 
					else if(eCode != 40000){
						UIHelper.ToastMessage(mContext, "分享失败，请稍候重试。");
					}
					dismiss();
				}
			});
			break;
		case R.id.qq_popshare:
		    // This branch casts mContext to Activity and registers the QQ SSO handler on every
		    // click. It then sets QQ-specific content with a title, image and target URL.
		    UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity)mContext, "YOUR_QQ_APP_ID","YOUR_QQ_APP_KEY");
		    qqSsoHandler.addToSocialSDK();
		    QQShareContent qqShareContent = new QQShareContent();
		    qqShareContent.setShareContent(ShareContent);
		    qqShareContent.setTitle("比呀比网购分享：");
		    qqShareContent.setShareImage(umImage);
		    qqShareContent.setTargetUrl(ShareUrl);
		    mController.setShareMedia(qqShareContent);
		    mController.postShare(mContext, SHARE_MEDIA.QQ,new SocializeListeners.SnsPostListener() {
				@Override
				public void onStart() {
				}
				@Override
				public void onComplete(SHARE_MEDIA platform, int eCode,SocializeEntity entity) {
					if (eCode == 200) {
						UIHelper.ToastMessage(mContext, "分享成功！");
					} 
					else if(eCode != 40000){
						UIHelper.ToastMessage(mContext, "分享失败，请稍候重试。");
					}
					dismiss();
				}
			});
			break;
		case R.id.qqweibo_popshare:
	        // Here the body is the content, two spaces, then the link, so "X" and "u" give "X  u".
	        mController.setShareContent(ShareContent+"  "+ShareUrl);
	        mController.setShareImage(umImage);
	        // The SSO handler is set on the controller's config before posting, so it applies to
	        // this post.
	        mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
	        mController.postShare(mContext, SHARE_MEDIA.TENCENT,new SocializeListeners.SnsPostListener() {
				@Override
				public void onStart() {
				}
				@Override
				public void onComplete(SHARE_MEDIA platform, int eCode,SocializeEntity entity) {
					if (eCode == 200) {
						UIHelper.ToastMessage(mContext, "分享成功！");
					} 
					else if(eCode != 40000){
						UIHelper.ToastMessage(mContext, "分享失败，请稍候重试。");
					}
					dismiss();
				}
			});
			break;
		case R.id.sharemore_popshare:
		    // Falls back to the system share sheet, with plain text in the same "content, two
		    // spaces, link" form. The popup is dismissed right after the chooser starts, without
		    // waiting for a result.
		    Intent intent = new Intent(Intent.ACTION_SEND);
        	intent.setType("text/plain");
        	intent.putExtra(Intent.EXTRA_TEXT, ShareContent+"  "+ShareUrl);
        	mContext.startActivity(Intent.createChooser(intent, "选择分享"));
        	dismiss();
        	break;
		case R.id.copylink_popshare:
			// Uses the legacy text clipboard and replaces its text with the link alone, without
			// the content.
			ClipboardManager cbm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
			cbm.setText(ShareUrl);
			UIHelper.ToastMessage(mContext, "链接复制成功");
			dismiss();
			break;
		}
	}
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		// Dimming is applied only after super shows the popup, and only through this overload.
		// Alpha and dimAmount of 0.5 are reset by dismiss.
		WindowManager.LayoutParams lp=((Activity) mContext).getWindow().getAttributes();
		lp.alpha=0.5f;
		lp.dimAmount = 0.5f;
		((Activity) mContext).getWindow().setAttributes(lp);

	}
	
	@Override
	public void dismiss() {
		super.dismiss();  
		// Both values are set to 1 rather than to their earlier values. Every button path and post
		// listener ends by calling this method.
		WindowManager.LayoutParams lp=((Activity) mContext).getWindow().getAttributes();
		lp.alpha=1f;
		lp.dimAmount = 1f;
		((Activity) mContext).getWindow().setAttributes(lp);
	}

	/**
	 * Builds two WeChat handlers with the same app id and secret. The chat handler uses the fixed
	 * share label as its title, and the circle handler (setToCircle) uses the content as its
	 * title. Both are added to the SDK on every call.
	 */
	private void addWXPlatform() {
        String appId = "YOUR_WEIXIN_APP_ID";
        String appSecret = "YOUR_WEIXIN_APP_SECRET";
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(mContext,appId,appSecret);
        wxHandler.setTitle("比呀比网购分享：");
        wxHandler.setTargetUrl(ShareUrl);
        wxHandler.addToSocialSDK();

        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(mContext,appId,appSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.setTitle(ShareContent);
        wxCircleHandler.setTargetUrl(ShareUrl);
        wxCircleHandler.addToSocialSDK();
        
        // The chat content carries the fixed label as title, plus the content, link and image.
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(ShareContent);
        weixinContent.setTitle("比呀比网购分享：");
        weixinContent.setTargetUrl(ShareUrl);
        weixinContent.setShareImage(umImage);
        mController.setShareMedia(weixinContent);
        
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(ShareContent);
        //设置朋友圈title
        circleMedia.setTitle("比呀比网购分享：\n【"+ShareContent+"】  ");
        circleMedia.setShareImage(umImage);
        circleMedia.setTargetUrl(ShareUrl);
        mController.setShareMedia(circleMedia);
	}
}
