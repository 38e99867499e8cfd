/*
 * Decides when to show a rating prompt and shows it, using two values kept through PingfenSPUtils:
 * a stored "has rated" flag and a count of returns from a detail page. addInfoDetailBackTime
 * raises that count, and showPingfenDialog later compares it with fixed milestones before building
 * the dialog. Only the positive button sets the stored flag, which stops all later prompts.
 */
package com.miremex.util.pingfen;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.miremex.util.GlobalContext;
import com.lidroid.xutils.util.LogUtils;

public class PingfenUtils {
	private Context context = null;
	private Dialog dialog = null;
	public interface DialogOnClickListener{
		public void onClickPingfen();
		public void onClickJujue();
	}
	PingfenUtils(Context context){
		this.context = context;
	}
	public static PingfenUtils newInstance(Context context){
		return new PingfenUtils(context);
	}
	/**
	 * 显示评分dialog
	 * @return
	 */
	public boolean showPingfenDialog(final DialogOnClickListener dialogOnClickListener){
		boolean isShowed = false;
		if(isToShowPingfenDialog()){
			AlertDialog.Builder build = new AlertDialog.Builder(context);
			// The dialog cannot be dismissed with Back, so the user must pick one of the two
			// buttons.
			build.setCancelable(false);
			build.setTitle("亲，您的评论和建议，是我们前进的动力。鼓励一下吧～～ ^_^");
			build.setPositiveButton("鼓励一下",new DialogInterface.OnClickListener() {
				 @Override
				 public void onClick(DialogInterface dialog, int which) {
					 // Only the positive button sets the flag; declining leaves it unset, so the
					 // prompt can appear again at the next milestone.
					 setHasPingfen(true);
					 if(dialogOnClickListener!=null){
						 dialogOnClickListener.onClickPingfen();
					 }
				 }
			 });
			build.setNegativeButton("残忍拒绝",new DialogInterface.OnClickListener() {
				 @Override
				 public void onClick(DialogInterface dialog, int which) {
					 if(dialogOnClickListener!=null){
						 dialogOnClickListener.onClickJujue();
					 }
				 }
			 });
			dialog = build.create();
			dialog.show();
			isShowed = true;
		}
		return isShowed;
	}
	/**
	 * 是否要显示评论dialog
	 * @return
	 */
	private boolean isToShowPingfenDialog(){
		//has pingfen?
		//show pingfenDialog in following backTime:5,15,35
		boolean isToShow = false;
		// The count must equal a milestone exactly, so a count of 6 or 36 shows nothing.
		if(!hasPingfen()){
			int backTime = getInfoDetailBackTime();
			switch(backTime){
			case 5:
			case 15:
			case 35:
				isToShow = true;
				break;
			}
		}
		return isToShow;
	}
	/**
	 * 是否已经评价过了
	 * @return
	 */
	private boolean hasPingfen(){
		return (Boolean) PingfenSPUtils.get(context, "key_pingfen_has_shown", false);
	}
	/**
	 * 设置是否已经评价过了
	 */
	private void setHasPingfen(boolean hasPingfen){
		PingfenSPUtils.put(context, "key_pingfen_has_shown", hasPingfen);
	}
	/**
	 * 从详情页返回的次数
	 * @return
	 */
	private int getInfoDetailBackTime(){
		return (Integer) PingfenSPUtils.get(context, "key_pingfen_infodetail_back_time", 0);
	}
	public void addInfoDetailBackTime(){
		// This checks GlobalContext.hasPinfen, not the stored flag that hasPingfen reads, so
		// counting goes on after a rating unless that global is also set.
		if(!GlobalContext.hasPinfen){//hasnot pingfen
			int backTime = getInfoDetailBackTime();
			// The count stops being written once it passes 35, so it settles at 36 (35 becomes 36,
			// then stays), past the last milestone.
			if(backTime>35){
				hasPingfen();
			}else{
				backTime += 1;
				LogUtils.d(backTime+"");
				PingfenSPUtils.put(context, "key_pingfen_infodetail_back_time", backTime);
			}
		}
	}
}
