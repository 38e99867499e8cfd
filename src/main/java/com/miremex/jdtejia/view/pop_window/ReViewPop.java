/*
 * Shows a full-width review composer popup, either for a fresh comment or for a reply to an
 * earlier review whose nickname appears above the editor. The eight-argument constructor supplies
 * the article model, the user and the global context from which reply targets are read, and init
 * wires four click targets to onClick. The send button checks length and content before sendReview
 * builds a ReviewModel and passes it, with the caller's handler, to the data helper.
 * showAtLocation dims the activity and opens the keyboard, and dismiss restores the window.
 */
package com.miremex.jdtejia.view.pop_window;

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

import com.miremex.jdtejia.R;
import com.miremex.jdtejia.ui.info_detail.InfoReviewFragment;
import com.miremex.jdtejia.util.GlobalContext;
import com.miremex.jdtejia.util.UIHelper;
import com.miremex.library.AppDataHelper;
import com.miremex.library.model.InfoDetailModel;
import com.miremex.library.model.ReviewModel;
import com.miremex.library.model.UserInfoModel;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class ReViewPop extends PopupWindow implements View.OnClickListener {

	private Context mContext;
	private LayoutInflater inflater;
	private EditText review_et;
	private View popView;
	private Button rightbn, leftbn;
	private UserInfoModel userinfo;
	private ReviewModel rm;
	private Handler handler;
	private InfoReviewFragment fragment;
	private InfoDetailModel infodetailModel;
	private GlobalContext appUtils;
	private AppDataHelper appDataHelper;
	private TextView replynickname_tv;
	private ImageButton dele_replynickname_ib;
	private LinearLayout replynickname_layout;
	private ImageView close_iv;
	private boolean isreply;
	private String replynickname;
	private int InfoId;

	/**
	 * Leaves appUtils, userinfo, infodetailModel and handler null and replynickname empty, so
	 * sendReview needs the longer constructor.
	 */
	public ReViewPop(Context Context, AppDataHelper appDataHelper,
			int InfoId, InfoReviewFragment fragment) {
		super();
		this.mContext = Context;
		this.appDataHelper = appDataHelper;
		this.InfoId = InfoId;
		this.fragment = fragment;
		this.replynickname = "";
		this.inflater = (LayoutInflater) mContext
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		init();
	}

	public ReViewPop(Context Context, AppDataHelper appDataHelper,
			InfoReviewFragment fragment, InfoDetailModel infodetailModel,
			GlobalContext appUtils, boolean isreply, String replynickname,
			Handler handler) {
		super();
		this.mContext = Context;
		this.appDataHelper = appDataHelper;
		this.fragment = fragment;
		this.infodetailModel = infodetailModel;
		this.appUtils = appUtils;
		this.userinfo = appUtils.getUserinfo();
		this.handler = handler;
		this.InfoId = infodetailModel.getInfoID();
		this.inflater = (LayoutInflater) mContext
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		this.isreply = isreply;
		this.replynickname = replynickname;
		init();
	}

	private void init() {
		popView = inflater.inflate(R.layout.pop_review, null);
		popView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(popView);
		setFocusable(true);// 设置这个属性才能获取焦点，显示软键盘，处理点击事件或者onKey

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(0));
		setAnimationStyle(R.style.umeng_socialize_dialog_animations);
		popView.setFocusableInTouchMode(false);
		// Resize mode lets the window shrink so the editor stays above the soft keyboard.
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		close_iv = (ImageView) popView.findViewById(R.id.close_popreview);
		leftbn = (Button) popView.findViewById(R.id.leftbutton_review_pop);
		rightbn = (Button) popView.findViewById(R.id.rightbutton_review_pop);
		review_et = (EditText) popView
				.findViewById(R.id.reviewcontent_et_review_pop);
		replynickname_tv = (TextView) popView
				.findViewById(R.id.replynickname_tv_review_pop);
		dele_replynickname_ib = (ImageButton) popView
				.findViewById(R.id.dele_replynickname_ib_review_pop);
		replynickname_layout = (LinearLayout) popView
				.findViewById(R.id.replynickname_layout_review_pop);
		// In reply mode the nickname is shown in its own removable row and the editor starts
		// empty. Otherwise any given text prefills the editor with the cursor after it, so "abc"
		// puts the cursor at 3. With the four-argument constructor that text is empty.
		if (isreply) {
			replynickname_layout.setVisibility(View.VISIBLE);
			replynickname_tv.setText(replynickname);
			review_et.setText("");
		} else {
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
		case R.id.leftbutton_review_pop:
			// 取消评论
			review_et.setText("");
			// Clearing reply mode here means the next send cites no earlier review.
			isreply = false;
			break;
		case R.id.rightbutton_review_pop:
			// 发表评论
			if (review_et.length() >= 3) {
				if (review_et.getText().toString().toLowerCase().contains(
						"script")) {
					UIHelper.showToast(mContext, "内容含有敏感字符", Toast.LENGTH_SHORT);
				} else {
					sendReview();
				}
			} else {
				UIHelper.showToast(mContext, "评论至少3个字哦", Toast.LENGTH_SHORT);
			}
			break;

		case R.id.dele_replynickname_ib_review_pop:
			// Removing the nickname row turns the draft into a plain comment with cite ID 0.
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

	// 发表评论
	private void sendReview() {
		String reviewContent = review_et.getText().toString();
		int CiteReviewId, isGood, isBad;
		CiteReviewId = isGood = isBad = 0;
		rm = new ReviewModel();
		// A reply uses the review model held by appUtils and cites its ID; a fresh comment keeps
		// the new model and cites 0. Like and dislike counts are sent as 0 either way.
		if (isreply) {
			rm = appUtils.getReviewModel();
			CiteReviewId = rm.getReviewID();
		} else {
			CiteReviewId = 0;
		}
		rm.setCiteReviewID(CiteReviewId);
		rm.setReviewContent(reviewContent);
		rm.setIsGood(isGood);
		rm.setIsBad(isBad);
		// The caller's handler goes to the helper along with the model. The fragment's progress
		// dialog opens right after the request is issued, and the popup itself stays open here.
		appDataHelper.ReviewInfoInsertSimplify(infodetailModel, rm, userinfo,
				1, handler);

		// 友盟统计发表评论
		Map<String, String> map = new HashMap<String, String>();
		// Logs a "Review" analytics event with no extra parameters.
		MobclickAgent.onEvent(mContext, "Review", map);

		fragment.showPGDialog();
	}

	public void dismiss() {
		super.dismiss();

		// 恢复窗口透明度，消除pop出现时窗口变暗的效果
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
		lp.alpha = 1f;
		lp.dimAmount = 1f;
		((Activity) mContext).getWindow().setAttributes(lp);
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);

		// Halves the activity window's alpha while the composer is up, and dismiss sets it back to
		// 1. Both casts need an Activity context.
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
		lp.alpha = 0.5f;
		lp.dimAmount = 0.5f;
		((Activity) mContext).getWindow().setAttributes(lp);

		// 打开软键盘
		InputMethodManager inputmanger = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard state, so it opens the keyboard only if the keyboard
		// was hidden when the popup appeared.
		inputmanger.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
