/*
 * Shows a full-width popup of share targets for one item, built from the text, URL and image given
 * to the constructor. init inflates the layout and sends every button to onClick. For each target,
 * onClick loads that target's content into the caller's UMSocialService and then posts the share,
 * or it hands the text to the system chooser or copies the link. Share callbacks toast the outcome
 * and close the popup. showAtLocation dims the host window and dismiss restores it, so mContext
 * must be an Activity.
 */
package com.miremex.view.pop_window;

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
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.AppDataHelper;
import com.miremex.library.DebugUtil;
import com.miremex.library.UserDataUtil;
import com.miremex.library.model.QuanModel;
import com.miremex.util.UIHelper;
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

public class SharePop_forQuan extends PopupWindow implements View.OnClickListener
{
	private Context mContext;
	private LayoutInflater inflater;
	private View popView;
	
	/**
	 * Supplied and owned by the caller; each share branch loads its content or media into it right
	 * before calling postShare.
	 */
	private UMSocialService mController;
	private String ShareUrl; 
	private String ShareContent;
	
	private int InfoId;
	private AppDataHelper appDataHelper;
	private UserDataUtil userdata;
	private QuanModel quanModel;
	
	private ImageView qq,sina,weixin,qqweibo,moment,close;
	private Button sharemorebn,copylinkbn;//更多分享
	/**
	 * Left empty, so the common text starts straight at the bracketed content; only the SINA
	 * branch uses the hashtag prefix below.
	 */
	protected String shareContent_common="";
	protected String shareContent_weibo = "#比呀比# ";
	/**
	 * Title used for WeChat friend shares in addWXPlatform; moment shares build their title from
	 * ShareContent instead.
	 */
	protected String miremexTile = "海外内知名电商各类优惠折扣券一网打尽！比呀比独家";

    private LinearLayout biyabidownload_layout;//比呀比下载
    private UMImage umImage;

	/**
	 * Every field that onClick reads is set before init runs; umImage is attached to every
	 * platform's content.
	 */
	public SharePop_forQuan(Context mContext, UMSocialService mController, String ShareUrl, String ShareContent,UMImage umImage)
	{
		super(mContext);
		this.mContext=mContext;
		inflater=LayoutInflater.from(mContext);
		this.mController = mController;
		this.ShareContent = ShareContent;
		this.ShareUrl = ShareUrl;
        this.umImage = umImage;
		init();
	}
	
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		};
	};
	public void init()
	{
		// Inflating with a null parent drops the root's XML layout params, which is why explicit
		// params are set on the next line.
		popView = inflater.inflate(R.layout.pop_share, null);
		popView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		this.setContentView(popView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A PopupWindow needs a non-null background to close on an outside touch; color 0 keeps
		// that background transparent.
		this.setBackgroundDrawable(new ColorDrawable(0));
		this.setFocusable(true);
		this.setAnimationStyle(R.style.umeng_socialize_dialog_animations);
		// Lets the content view take focus so that the key listener below receives events.
		popView.setFocusableInTouchMode(true);
		popView.setOnKeyListener(new View.OnKeyListener() 
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) 
			{
				// Only MENU is consumed, and only while showing; it closes the popup. Other keys
				// return false and pass on.
				boolean result = false;
					if (keyCode == KeyEvent.KEYCODE_MENU && isShowing())
					{
						result = true;
						dismiss();
					}
				return result;
			}
		});
		qq=(ImageView) popView.findViewById(R.id.qq_popshare);
		sina=(ImageView) popView.findViewById(R.id.sina_popshare);
		weixin=(ImageView) popView.findViewById(R.id.weixin_popshare);
		qqweibo=(ImageView) popView.findViewById(R.id.qqweibo_popshare);
		moment=(ImageView) popView.findViewById(R.id.moment_popshare);
		close=(ImageView) popView.findViewById(R.id.close_popshare);
		sharemorebn=(Button) popView.findViewById(R.id.sharemore_popshare);
		copylinkbn=(Button) popView.findViewById(R.id.copylink_popshare);
        biyabidownload_layout = (LinearLayout)popView.findViewById(R.id.biyabidownload_layout);

		sharemorebn.setOnClickListener(this);
		copylinkbn.setOnClickListener(this);
		qq.setOnClickListener(this);
		sina.setOnClickListener(this);
		weixin.setOnClickListener(this);
		qqweibo.setOnClickListener(this);
		moment.setOnClickListener(this);
		close.setOnClickListener(this);

        // The download row from the shared layout is not shown in this popup.
        biyabidownload_layout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.close_popshare:
				dismiss();
				break;
			case R.id.weixin_popshare:
				// Must run before postShare so that the WEIXIN handler and its content are
				// registered on the controller.
				addWXPlatform();
				mController.postShare(mContext,SHARE_MEDIA.WEIXIN, new SocializeListeners.SnsPostListener() {
			
					@Override
					public void onStart() 
					{}
					
					@Override
					public void onComplete(SHARE_MEDIA arg0, int eCode,SocializeEntity arg2) 
					{
						DebugUtil.i("onComplete", eCode+"");
						// Result handling shared by all four SDK branches: 200 shows the success
						// toast, 40000 shows nothing, and any other code shows the failure toast.
						// dismiss runs in every case; for example, eCode 40000 just closes the
						// popup.
						if (eCode == 200) 
						{
							UIHelper.ToastMessage(mContext, "分享成功！");
						} 
						else if(eCode != 40000)
						{
							UIHelper.ToastMessage(mContext, "分享失败，请稍候重试。");
						}
						dismiss();
					}
				});
				break;
			case R.id.moment_popshare://微信好友圈
				   // The same helper registers both the friend and the circle handlers and media,
				   // so this branch differs only in posting to SHARE_MEDIA.WEIXIN_CIRCLE.
				   addWXPlatform();
				mController.postShare(mContext,SHARE_MEDIA.WEIXIN_CIRCLE, new SocializeListeners.SnsPostListener() {
					
					@Override
					public void onStart() 
					{}
					
					@Override
					public void onComplete(SHARE_MEDIA arg0, int eCode,SocializeEntity arg2) 
					{
						DebugUtil.i("onComplete", eCode+"");
						if (eCode == 200) 
						{
							UIHelper.ToastMessage(mContext, "分享成功！");
						} 
						else if(eCode != 40000)
						{
							UIHelper.ToastMessage(mContext, "分享失败，请稍候重试。");
						}
						dismiss();
					}
				});
				break;
			case R.id.sina_popshare:
				// For ShareContent "X" and ShareUrl "u", the text is the hashtag prefix, then 【X】,
				// two spaces, then u.
				mController.setShareContent(shareContent_weibo+"【"+ShareContent+"】  "+ShareUrl);
				mController.setShareImage(umImage);

				mController.postShare(mContext,SHARE_MEDIA.SINA, new SocializeListeners.SnsPostListener() {
					
					@Override
					public void onStart() 
					{}
					
					@Override
					public void onComplete(SHARE_MEDIA arg0, int eCode,SocializeEntity arg2) 
					{
						DebugUtil.i("onComplete", eCode+"");
						if (eCode == 200) 
						{
							UIHelper.ToastMessage(mContext, "分享成功！");
						} 
						else if(eCode != 40000)
						{
							UIHelper.ToastMessage(mContext, "分享失败，请稍候重试。");
						}
						dismiss();
					}
				});
				break;
            case R.id.qq_popshare:
                String appId="YOUR_QQ_APP_ID";
                String appkey="YOUR_QQ_APP_KEY";
                // The cast requires mContext to be an Activity; a fresh handler is built and added
                // on every click.
                UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity)mContext, appId,appkey);
                qqSsoHandler.addToSocialSDK();

                QQShareContent qqShareContent = new QQShareContent();
                qqShareContent.setShareContent(ShareContent);
                qqShareContent.setTitle("比呀比 ");
                qqShareContent.setShareImage(umImage);
                qqShareContent.setTargetUrl(ShareUrl);
                // QQ gets a structured media object with a separate title, image and target URL
                // instead of one concatenated string.
                mController.setShareMedia(qqShareContent);

                mController.postShare(mContext, SHARE_MEDIA.QQ,new SocializeListeners.SnsPostListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA arg0, int eCode, SocializeEntity arg2) {
                        if (eCode == 200) {
                            UIHelper.ToastMessage(mContext, "分享成功！");
                        } else if (eCode != 40000) {
                            UIHelper.ToastMessage(mContext, "分享失败，请稍候重试。");
                        }
                        dismiss();
                    }
                });
                break;


            case R.id.qqweibo_popshare:
				// Same layout as the SINA text, but with the empty common prefix, so the text
				// begins at 【.
				mController.setShareContent(shareContent_common+"【"+ShareContent+"】  "+ShareUrl);
				mController.setShareImage(umImage);

				// The Tencent Weibo SSO handler is set on the controller's config before posting.
				mController.getConfig().setSsoHandler(new TencentWBSsoHandler());

				mController.postShare(mContext,SHARE_MEDIA.TENCENT, new SocializeListeners.SnsPostListener() {
					
					@Override
					public void onStart() 
					{}
					
					@Override
					public void onComplete(SHARE_MEDIA arg0, int eCode,SocializeEntity arg2) 
					{
                        if (eCode == 200) 
                        {
                            UIHelper.ToastMessage(mContext, "分享成功！");
                        } 
                        
                        else if(eCode != 40000)
						{
							UIHelper.ToastMessage(mContext, "分享失败，请稍候重试。");
						}
                        dismiss();
					}
				});
				
				break;
			case R.id.sharemore_popshare:
				// Plain-text send through the system chooser. There is no result callback, so the
				// popup closes right away.
				Intent intent=new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain"); 
				intent.putExtra(Intent.EXTRA_TEXT, shareContent_common+"【"+ShareContent+"】  "+ShareUrl);
				mContext.startActivity(Intent.createChooser(intent, "选择分享"));
				dismiss();
				break;
			case R.id.copylink_popshare:
				// Only the URL is copied, not the content text; this uses the older
				// android.text.ClipboardManager.
				ClipboardManager cbm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
				cbm.setText(ShareUrl);
				UIHelper.ToastMessage(mContext, "链接复制成功");
				dismiss();
				break;
		}
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) 
	{
		super.showAtLocation(parent, gravity, x, y);
		// Dims the whole host window to half alpha after the popup is shown; dismiss puts it back.
		WindowManager.LayoutParams lp2 = ((Activity)mContext).getWindow().getAttributes();
		lp2.alpha = 0.5f;
		lp2.dimAmount = 0.5f;// 设置黑暗度
		((Activity) mContext).getWindow().setAttributes(lp2);
	}
	@Override
	public void dismiss() {
		// Resets alpha to 1 on every close path (close button, share callbacks, MENU key, chooser,
		// copy), undoing the dimming from showAtLocation.
		super.dismiss();
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
		lp.alpha = 1f;
		lp.dimAmount = 1f;// 设置黑暗度
		((Activity) mContext).getWindow().setAttributes(lp);
	}
	/**
	 * @功能描述 : 添加微信平台分享
	 */
	private void  addWXPlatform() {
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(mContext,appId,appSecret);
		
        // The friend handler gets the fixed title; the circle handler below puts ShareContent into
        // its title.
        wxHandler.setTitle(miremexTile);
        wxHandler.setTargetUrl(ShareUrl);
		wxHandler.addToSocialSDK();
		
		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(mContext,appId,appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.setTitle("比呀比："+ShareContent+"  ");
        wxCircleHandler.setTargetUrl(ShareUrl);
		wxCircleHandler.addToSocialSDK();
		
		//设置微信好友分享内容
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		//设置分享文字
		weixinContent.setShareContent(shareContent_common+ShareContent+"  ");
		//设置title
		weixinContent.setTitle(miremexTile);
		//设置分享内容跳转URL
		weixinContent.setTargetUrl(ShareUrl);
		//设置分享图片
		weixinContent.setShareImage(umImage);
		// Both media objects are placed on the controller; the SHARE_MEDIA value given to
		// postShare picks the platform.
		mController.setShareMedia(weixinContent);
		
		//设置微信朋友圈分享内容
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(ShareContent);
		//设置朋友圈title
		circleMedia.setTitle("比呀比："+ShareContent+"  ");
		circleMedia.setShareImage(umImage);
		circleMedia.setTargetUrl(ShareUrl);
		mController.setShareMedia(circleMedia);
		

	}
	
}
