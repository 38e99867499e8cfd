/*
 * Comment-entry sheet for a review screen, working in plain or reply mode. init() sets the mode
 * from isreply: reply mode shows the target nickname above an empty box, and plain mode puts
 * replynickname into the box as starting text. Send checks the text and passes a ReviewModel to
 * appDataHelper.ReviewInfoInsertSimplify along with the caller's handler, which receives the
 * result, while the fragment shows its progress dialog. showAtLocation() dims the host window and
 * toggles the keyboard; dismiss() removes the dim.
 */
package com.miremex.jdgouwuzhushou.view.pop_window;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.jdgouwuzhushou.ui.info_detail.InfoReviewFragment;
import com.miremex.jdgouwuzhushou.util.GlobalContext;
import com.miremex.jdgouwuzhushou.util.UIHelper;
import com.miremex.library.AppDataHelper;
import com.miremex.library.model.InfoDetailModel;
import com.miremex.library.model.ReviewModel;
import com.miremex.library.model.UserInfoModel;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

@SuppressLint("InflateParams")
public class ReViewPop extends PopupWindow implements View.OnClickListener {
	private Context mContext;
	private View popView;
	private LayoutInflater inflater;
	private ImageView close_iv;
	private Button leftbn;
	private Button rightbn;
	private EditText review_et;
	private InfoReviewFragment fragment;
	private ReviewModel rm;
	private UserInfoModel userinfo;
	private int InfoId;
	private AppDataHelper appDataHelper;
	private TextView replynickname_tv;
	private ImageButton dele_replynickname_ib;
	private boolean isreply;
	private String replynickname;
	private LinearLayout replynickname_layout;
	private InfoDetailModel infodetailModel;
	private GlobalContext appUtils;
	private Handler handler;

	/**
	 * replynickname is set to an empty string because init() reads its length in plain mode.
	 * isreply keeps its default of false, so this form always opens in plain mode.
	 */
	public ReViewPop(Context context, AppDataHelper appDataHelper,
			int InfoID, InfoReviewFragment fragment) {
		mContext = context;
		this.appDataHelper = appDataHelper;
		InfoId = InfoID;
		this.fragment = fragment;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.replynickname = "";
		init();
	}
	/**
	 * userinfo and InfoId are read from appUtils and infodetailModel here, so both must be
	 * non-null. In plain mode replynickname must also be non-null, since init() reads its length.
	 */
	public ReViewPop(Context context, AppDataHelper appDataHelper,
			InfoReviewFragment fragment,InfoDetailModel infodetailModel,GlobalContext appUtils,boolean isreply,String replynickname,Handler handler) {
		mContext = context;
		this.appDataHelper = appDataHelper;
		this.fragment = fragment;
		this.infodetailModel= infodetailModel;
		this.appUtils = appUtils;
		this.userinfo=appUtils.getUserinfo();
		this.handler=handler;
		InfoId = infodetailModel.getInfoID();
		
		 
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.isreply=isreply;
		this.replynickname=replynickname;
		init();
	}

	private void init() {
		popView = inflater.inflate(R.layout.pop_review, null);
		popView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(popView);

		setFocusable(true);

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 触屏退出
		ColorDrawable cd = new ColorDrawable(0x00000);
		setBackgroundDrawable(cd);
		setAnimationStyle(R.style.umeng_socialize_dialog_animations);
		popView.setFocusableInTouchMode(false);
		// ADJUST_RESIZE lets the window resize when the keyboard opens, so the input box stays
		// visible above it.
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		close_iv = (ImageView) popView.findViewById(R.id.close_popreview);
		leftbn = (Button) popView.findViewById(R.id.leftbutton_review_pop);
		rightbn = (Button) popView.findViewById(R.id.rightbutton_review_pop);
		review_et = (EditText) popView.findViewById(R.id.reviewcontent_et_review_pop);
		replynickname_tv=(TextView) popView.findViewById(R.id.replynickname_tv_review_pop);
		dele_replynickname_ib=(ImageButton) popView.findViewById(R.id.dele_replynickname_ib_review_pop);
		replynickname_layout=(LinearLayout) popView.findViewById(R.id.replynickname_layout_review_pop);
		if(isreply)
		{
			replynickname_layout.setVisibility(View.VISIBLE);
			replynickname_tv.setText(replynickname);
			review_et.setText("");
		}else
		{
			// In plain mode the cursor goes after the prefilled text; for example, a 5-character
			// value puts the selection at index 5.
			review_et.setText(replynickname);
			review_et.setSelection(replynickname.length());
		}
		
		
		
		leftbn.setOnClickListener(this);
		rightbn.setOnClickListener(this);
		dele_replynickname_ib.setOnClickListener(this);
		close_iv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_popreview:
			dismiss();
			break;
		// Clearing isreply makes sendReview() send a cite id of 0 instead of the stored review's
		// id.
		case R.id.dele_replynickname_ib_review_pop:
			isreply=false;
			replynickname_layout.setVisibility(View.GONE);
			break;
		case R.id.rightbutton_review_pop:
			// Text shorter than three characters is rejected with a toast. Longer text is
			// lower-cased before the check, so "<SCRIPT>" is refused too, and the inner break
			// leaves the switch without sending.
			if(review_et.length()>=3)
			{
				if (review_et.getText().toString().toLowerCase()
						.contains("script")) {
					UIHelper.showToast(mContext, "内容含有敏感字符", 0);
					break;
				}
				sendReview();
			}else
			{
				UIHelper.showToast(mContext, "评论至少3个字哦", 0);
			}
			break;
		// Empties the box and drops reply mode for the next send. The nickname header stays
		// visible.
		case R.id.leftbutton_review_pop:
			review_et.setText("");
			isreply=false;
			break;
		default:
			break;
		}
	}

	/**
	 * Both rating flags are always sent as 0. In reply mode the model comes from appUtils, and its
	 * ReviewID becomes the cite id. In plain mode a fresh model with cite id 0 is sent. The
	 * analytics event "Review" is logged with an empty map once the request has been started.
	 */
	private void sendReview() {
		String reviewContent = review_et.getText().toString();
		int isGood = 0;
		int isBad = 0;
		int citeReviewID = 0;
		rm = new ReviewModel();
		if(isreply)
		{
			rm=appUtils.getReviewModel();
			citeReviewID = rm.getReviewID();
		}
		rm.setCiteReviewID(citeReviewID);
		rm.setReviewContent(reviewContent);
		rm.setIsGood(isGood);
		rm.setIsBad(isBad);
		appDataHelper.ReviewInfoInsertSimplify(infodetailModel, rm, userinfo,1, handler);
		
		
		HashMap<String, String> map = new HashMap<String, String>();
		MobclickAgent.onEvent(mContext, "Review", map);
		
		fragment.showPGDialog();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void dismiss() {
		super.dismiss();
		WindowManager.LayoutParams lp=((Activity) mContext).getWindow().getAttributes();
		  lp.alpha = 1.0f;
		  lp.dimAmount = 1.0f;
		((Activity) mContext).getWindow().setAttributes(lp);
	}

	@SuppressWarnings("deprecation")
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		WindowManager.LayoutParams lp=((Activity) mContext).getWindow().getAttributes();
		lp.alpha = 0.5f;
		lp.dimAmount = 0.5f;
		((Activity) mContext).getWindow().setAttributes(lp);
		
		
		InputMethodManager  imm = (InputMethodManager) 
				mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	
}
