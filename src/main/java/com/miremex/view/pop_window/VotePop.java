/*
 * Shows a small popup with two vote choices for one item. A click closes the popup, and if the
 * user is logged in it sends the vote through AppDataHelper.Vote with the caller's handler as the
 * reply target. The good choice also calls setIsGood on the fragment. onClick needs the
 * five-argument constructor, since only that one sets the id, helper, user data, handler and
 * fragment.
 */
package com.miremex.view.pop_window;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.AppDataHelper;
import com.miremex.library.DensityUtil;
import com.miremex.library.UserDataUtil;
import com.miremex.ui.info_detail.InfoDetailFragment;
import com.miremex.util.UIHelper;

public class VotePop extends PopupWindow implements View.OnClickListener
{
	private Context mContext;
	private LayoutInflater inflater;
	private View popView;
	private LinearLayout good_layout;
	private LinearLayout bad_layout;
	
	private int InfoId;
	private AppDataHelper appDataHelper;
	private UserDataUtil userdata;
	private InfoDetailFragment fragment;
	
	public VotePop(Context mContext)
	{
		super(mContext);
		this.mContext=mContext;
		inflater=LayoutInflater.from(mContext);
		init();
	}
	
	public VotePop(Context mContext,InfoDetailFragment fragment, AppDataHelper appDataHelper, int infoid, Handler handler)
	{
		super(mContext);
		this.mContext=mContext;
		this.InfoId = infoid;
		this.appDataHelper = appDataHelper;
		inflater=LayoutInflater.from(mContext);
		// Passed unchanged to Vote, which reports its result back on it.
		this.handler = handler;
		this.fragment = fragment;
		userdata = appDataHelper.getUserDataUtil();
		init();
	}
	
	private Handler handler;

	public void init()
	{
		popView = inflater.inflate(R.layout.view_pop_vote, null);
		popView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		this.setContentView(popView);
		
		good_layout=(LinearLayout) popView.findViewById(R.id.good_layout_pop_infodetail);
		bad_layout=(LinearLayout) popView.findViewById(R.id.bad_layout_pop_infodetail);
		good_layout.setOnClickListener(this);
		bad_layout.setOnClickListener(this);
		
		// A fixed width of 120dp, converted to pixels for the current density.
		this.setWidth(DensityUtil.dip2px(mContext, 120));
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setBackgroundDrawable(new ColorDrawable(0));
		this.setFocusable(true);
		this.setAnimationStyle(R.style.umeng_socialize_dialog_animations);
		popView.setFocusableInTouchMode(true);
		popView.setOnKeyListener(new View.OnKeyListener() 
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) 
			{
				boolean result = false;
					if (keyCode == KeyEvent.KEYCODE_MENU && isShowing())
					{
						result = true;
						dismiss();
					}
				return result;
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		// Closes before acting, so the popup is already gone when doVote shows the login dialog
		// instead.
		dismiss();
		switch(v.getId())
		{
			case R.id.good_layout_pop_infodetail:
				// 1 means good and 0 means bad; doVote sends it as the string "1" or "0".
				// setIsGood runs whether or not the user is logged in.
				doVote(1);
				fragment.setIsGood();
				break;
			case R.id.bad_layout_pop_infodetail:
				doVote(0);
				break;
		}
	}
	
	private void doVote(int rate) 
	{
		// When logged out, no vote is sent and the login dialog opens; this cast requires mContext
		// to be an Activity.
		if(userdata.isLogin())
		{
			appDataHelper.Vote(InfoId, userdata.getUserID(), userdata.getUserName(), ""+rate, handler);
		}
		else
		{
			UIHelper.showLoginDialog((Activity)mContext);
		}
	}
	
	
}
