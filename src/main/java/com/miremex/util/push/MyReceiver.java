/*
 * Handles JPush broadcasts. When a notification is opened, it parses the JSON extra into a
 * PushReceiverModel and opens one screen, in this order of priority: the info detail page if
 * infoid is nonzero, else the redirect URL if present, else a screen chosen by pushType. The other
 * JPush actions are only logged. A ConfigUtil is created on each broadcast and told that the list
 * should refresh.
 */
package com.miremex.util.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.miremex.library.ConfigUtil;
import com.miremex.library.DebugUtil;
import com.miremex.library.UserDataUtil;
import com.miremex.library.model.PushReceiverModel;
import com.miremex.ui.MainActivity;
import com.miremex.ui.jd.user_content.UserMessageActivity;
import com.miremex.util.UIHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/** 自定义接收器
 */

public class MyReceiver extends BroadcastReceiver
{
    private static final String TAG = "MyReceiver";
	private ConfigUtil config;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Bundle bundle = intent.getExtras();
        // Rebuilt on every broadcast, because a receiver gets a fresh Context each time.
        config = new ConfigUtil(context);
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction()))
        {
            DebugUtil.d(TAG, "[MyReceiver] 用户点击打开了通知");
            
    		// The refresh flag is set before the extra is parsed, so it is set even when parsing
    		// fails.
    		config.setRecShouldRefresh(true);
    		
            DebugUtil.i(TAG, bundle.getString(JPushInterface.EXTRA_EXTRA));
            DebugUtil.i(TAG, bundle.getString(JPushInterface.EXTRA_ALERT));
            
            bundle.getString(JPushInterface.EXTRA_ALERT);
            
            //打开自定义的Activity
            try{
            	//extra json后格式map
        		String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        		//extra json转换成对象
        		PushReceiverModel prm = JSON.parseObject(extra, PushReceiverModel.class);
        		// Routing order: a nonzero infoid wins even when redirectUrl or pushType are also
        		// set.
        		int infoid = prm.getInfoid();
        		int pushType = prm.getPushType();
        		String redirectUrl = prm.getRedirectUrl();
        		if(infoid!=0){
        			HashMap<String, String> map = new HashMap<String, String>();
                    MobclickAgent.onEvent(context, "push", map);
        			UIHelper.showInfoDetailBaseActivityWithFromTag(context, "优惠详情", "", "MyReceiver", infoid);
        		}else{
        			// A null or empty URL falls through to the pushType handling.
        			if(redirectUrl!=null&&!"".equals(redirectUrl)){
        				DebugUtil.i(TAG, redirectUrl);
        				Uri uri = Uri.parse(redirectUrl);
        				Intent redir = new Intent(Intent.ACTION_VIEW,uri);
        				// NEW_TASK is needed because the activity is started from a receiver
        				// context rather than an activity.
        				redir.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
        				context.startActivity(redir);
        			}else{
        				// A pushType of 0 with no infoid and no URL opens nothing.
        				if(pushType!=0){
            				switch (pushType) {
    						case 1:
    							// Types 1 to 3 open screens only for a logged-in user; otherwise
    							// the tap does nothing beyond the refresh flag.
    							if(UserDataUtil.getInstance(context).isLogin()){
    								// A pushParam that is not an integer throws
    								// NumberFormatException here, which the outer catch only logs.
    								UIHelper.showOrderLogisticListActivity(context, Integer.parseInt(prm.getPushParam()));
    							}
    							break;
    						case 2:
    							if(UserDataUtil.getInstance(context).isLogin()){
    								Intent intent2 = new Intent(context,UserMessageActivity.class);
    								intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
    								context.startActivity(intent2);
    							}
    							break;
    						case 3:
    							if(UserDataUtil.getInstance(context).isLogin()){
    								// For type 3 a bad pushParam is ignored silently in this
    								// block, without reaching the outer log.
    								try {
    	    							UIHelper.showOrderDetailActivity(context, Integer.parseInt(prm.getPushParam()));
									} catch (Exception e) {
									}
    							}
    							break;
    						// Any other nonzero pushType, for example 7, opens MainActivity
    						// whether or not the user is logged in.
    						default:
    							Intent intent3 = new Intent(context,MainActivity.class);
    							// started from a receiver, so a new task is required
    							intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    							context.startActivity(intent3);
    							break;
    						}
            			}
        			}
        		}
            }catch(Exception e){
            	e.printStackTrace();
            	DebugUtil.i(TAG, "Exception");
            }

        } else if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction()))
        {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            DebugUtil.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()))
        {
            DebugUtil.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction()))
        {
            DebugUtil.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            DebugUtil.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction()))
        {
            DebugUtil.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        	
        } 
        else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// Defaults to false when the extra is absent.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			DebugUtil.e(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		} 
        else {
            DebugUtil.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else {
            	sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

}
