/*
 * Presents a full-width comment box with a send button, a clear button, a removable reply-target
 * label and a close icon. In reply mode it shows the nickname as a label above an empty field;
 * otherwise it pre-fills the field with that nickname text. Sending checks the text, builds a
 * ReviewModel and passes it to AppDataHelper.ReviewInfoInsertSimplify with the caller's handler,
 * so the result goes to the caller rather than to this popup. It then asks the fragment to show
 * its progress dialog. Showing dims the activity window and toggles the soft keyboard, and
 * dismissing restores the window.
 */
package com.miremex.view.pop_window;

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
import android.widget.Toast;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.AppDataHelper;
import com.miremex.library.model.InfoDetailModel;
import com.miremex.library.model.ReviewModel;
import com.miremex.library.model.UserInfoModel;
import com.miremex.ui.info_detail.InfoReviewFragment;
import com.miremex.util.GlobalContext;
import com.miremex.util.UIHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ReViewPop extends PopupWindow implements View.OnClickListener{

	private Context mContext;
	private LayoutInflater inflater;
	private View popView;
	private EditText review_et;
	private Button leftbn,rightbn;
	private GlobalContext appUtils;
	private AppDataHelper appDataHelper;
	private InfoDetailModel infodetailModel;
	private int InfoId;
	private UserInfoModel userinfo;
	private ReviewModel rm;
	private Handler handler;
	private InfoReviewFragment fragment;
	private LinearLayout replynickname_layout;
	private ImageButton dele_replynickname_ib;
	private TextView replynickname_tv;
	private boolean isreply;
	private String replynickname;
	private ImageView close_iv;

	/**
	 * This constructor leaves replynickname empty and the reply fields unset, so sending needs the
	 * eight-argument constructor.
	 */
	public ReViewPop(Context mContext,AppDataHelper appDataHelper,int infoid,InfoReviewFragment fragment) {
		this.mContext = mContext;
		this.appDataHelper = appDataHelper;
        this.InfoId = infoid;
        this.fragment =fragment;
        this.replynickname = "";
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        init();
	}
	/**
	 * This form is the one that sets userinfo, handler, appUtils and the article model, all of
	 * which sendReview uses; InfoId is read from that model.
	 */
	public ReViewPop(Context mContext,AppDataHelper appDataHelper, InfoReviewFragment fragment,InfoDetailModel infodetailModel, GlobalContext appUtils,boolean isreply,String replynickname,Handler handler){
        this.mContext = mContext;
        this.appDataHelper = appDataHelper;
        this.fragment = fragment;
        this.infodetailModel = infodetailModel;
        this.appUtils = appUtils;
        this.userinfo = appUtils.getUserinfo();
        this.handler = handler;
        this.InfoId = infodetailModel.getInfoID();
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.isreply =isreply;
        this.replynickname = replynickname;
        init();
	}
	
	
	
	private void init(){
		popView = inflater.inflate(R.layout.pop_review, null);
		popView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(popView);
		setFocusable(true);

		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(0));
	    setAnimationStyle(R.style.umeng_socialize_dialog_animations);
		popView.setFocusableInTouchMode(false);
		
		// Resize mode makes the window shrink when the keyboard opens, so the input row stays
		// visible above it.
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		close_iv = (ImageView) popView.findViewById(R.id.close_popreview);
		leftbn = (Button) popView.findViewById(R.id.leftbutton_review_pop);
		rightbn = (Button)popView.findViewById(R.id.rightbutton_review_pop);
		review_et = (EditText) popView.findViewById(R.id.reviewcontent_et_review_pop);
		replynickname_tv = (TextView) popView.findViewById(R.id.replynickname_tv_review_pop);
		dele_replynickname_ib = (ImageButton) popView.findViewById(R.id.dele_replynickname_ib_review_pop);
		replynickname_layout = (LinearLayout) popView.findViewById(R.id.replynickname_layout_review_pop);
		if (isreply) {
			replynickname_layout.setVisibility(View.VISIBLE);
			replynickname_tv.setText(replynickname);
			review_et.setText("");
		}else{
			review_et.setText(replynickname);
			// The cursor goes after the pre-filled text; for example, a 5-character nickname puts
			// it at position 5.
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
		case R.id.rightbutton_review_pop:
			// Text shorter than 3 characters is refused, so "ab" only shows a toast. Next, text
			// containing "script" in any letter case, such as "<SCRIPT>", is refused. Only text
			// that passes both checks is sent.
			if (review_et.length() < 3) {
				UIHelper.showToast(mContext, "评论至少3个字哦", Toast.LENGTH_SHORT);
			}else {
				if (review_et.getText().toString().toLowerCase().contains("script")) {
					UIHelper.showToast(mContext, "内容含有敏感字符", Toast.LENGTH_SHORT);
				}else{
					sendReview();
				}
			}
			break;
		case R.id.leftbutton_review_pop:
			// Clearing also drops reply mode and hides the nickname label.
			review_et.setText("");
			isreply =false;
			replynickname_layout.setVisibility(View.GONE);
			break;
		// Removing the label only leaves reply mode; any typed text stays in the field.
		case R.id.dele_replynickname_ib_review_pop:
			isreply = false;
			replynickname_layout.setVisibility(View.GONE);
			break;
		case R.id.close_popreview:
			dismiss();
			break;
		default:
			break;
		}
	}
	
	/**
	 * isGood and isBad are always sent as 0, and the cited id stays 0 outside reply mode. In reply
	 * mode the model comes from appUtils.getReviewModel() and its ReviewID becomes the cited id;
	 * for example, replying to review 42 sends citeReviewID 42. The popup is not dismissed here.
	 */
	private void sendReview(){
		String reviewContent = review_et.getText().toString();
		int isGood = 0;
		int isBad = 0;
		int citeReviewID = 0;
		rm = new ReviewModel();
		if (isreply) {
			rm = appUtils.getReviewModel();
			citeReviewID = rm.getReviewID();
		}
		rm.setCiteReviewID(citeReviewID);
		rm.setReviewContent(reviewContent);
		rm.setIsGood(isGood);
		rm.setIsBad(isBad);
		appDataHelper.ReviewInfoInsertSimplify(infodetailModel, rm, userinfo,1,handler);
		// The analytics event is sent with an empty parameter map.
		HashMap<String,String> map = new HashMap<String,String>();
		MobclickAgent.onEvent(mContext, "Review", map);
		fragment.showPGDialog();
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
		lp.alpha = 1f;
		lp.dimAmount=1f;
		((Activity) mContext).getWindow().setAttributes(lp);
	}
	
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// Dims the window to half alpha and half dim amount, then toggles the soft keyboard, which
		// opens it when it was hidden.
		super.showAtLocation(parent, gravity, x, y);
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
		lp.alpha = 0.5f;
		lp.dimAmount = 0.5f;
		((Activity) mContext).getWindow().setAttributes(lp);
		((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS) ;
	}
	
}
