/*
 * Loads and shows one type of comment for a merchant, with a hint overlay for the empty and
 * network-failure cases. newInstance stores the review type in the arguments and copies the
 * merchant id from a static field on the detail activity. onCreate replaces that id with the one
 * in the activity's intent when there is one, then reads the type. Once the view exists, the
 * adapter is attached and a request is sent. Its callback refills the shared list and posts a
 * message to a handler, which chooses the hint.
 */
package com.miremex.ui.buying.merchant_detail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.miremex.base.BaseFragment;
import com.miremex.bean.buying.trader.TraderReviewBean;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.util.net_data.OrdersCommodityReviewForTrader;
import com.miremex.view.button.RoundButton;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MerchantCommentListFragment extends BaseFragment {
	
	private final int MESSAGE_COMMENT_ALL_EMPTY = 203;
	private final int MESSAGE_COMMENT_NOT_EMPTY = 211;	//非空评论
	private final int MESSAGE_NETWORK_FAIL = 201;
	
	@InjectView(R.id.container_hint)
	ViewGroup containerHint;	//提示信息层容器
	@InjectView(R.id.iv_hint)
	ImageView ivHint;			//提示信息层图标显示
	@InjectView(R.id.tv_hint1)
	TextView tvHint1;			//提示信息层文本显示1
	@InjectView(R.id.tv_hint2)
	TextView tvHint2;			//提示信息层文本显示2
	@InjectView(R.id.btn_hint_goto)
	RoundButton btnHintGoto;	//提示信息层按钮
	@InjectView(R.id.lv_review)
	ListView lvReview;
	
	//隐藏提示遍布
	public void hideViewHint(){
		this.containerHint.setVisibility(View.GONE);
	}
	/**
	 * Shows the overlay with the no-comments image and one line of text, and hides the second line
	 * and the button.
	 */
	public void showHintEmpty(){
		containerHint.setVisibility(View.VISIBLE);
		ivHint.setImageResource(R.drawable.zanwupinglun);
		tvHint1.setText("暂无评论");
		tvHint2.setVisibility(View.GONE);
		btnHintGoto.setVisibility(View.GONE);
	}
	public void showHintNetworkFail(){
		containerHint.setVisibility(View.VISIBLE);
		ivHint.setImageResource(R.drawable.shujujiazaishibai);
		tvHint1.setText("数据加载失败");
		tvHint2.setText("请确保您的手机已经联网");
		// The button reruns the whole request with the same merchant id and type.
		btnHintGoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initAsyncData();
			}
		});
	}
	
	private List<TraderReviewBean> traderReviews;
	private TraderReviewListAdapter traderReviewListAdapter;
	private int reviewType;
	private String traderId = "0";
	private Handler uiHandler;
	
	public static MerchantCommentListFragment newInstance(int type){
		MerchantCommentListFragment instance = new MerchantCommentListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("review_type", type);
		instance.setArguments(bundle);
		// Reads a static field on the detail activity, so that activity has to set it before the
		// pages are created.
		instance.traderId = TraderDetailActivity.tradeId;
		LogUtils.d("traderId from activity static=="+ instance.traderId);
		return instance;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDatas();
		initHandler();
	}
	private void initHandler() {
		// Bound to the looper of the thread that runs onCreate, so the hint changes the callback
		// posts here run on that thread.
		uiHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case MESSAGE_NETWORK_FAIL :
					showHintNetworkFail();
					break;
				case MESSAGE_COMMENT_ALL_EMPTY :
					showHintEmpty();
					break;
				case MESSAGE_COMMENT_NOT_EMPTY :
					hideViewHint();
					break;
				}
			}
		};
	}
	private void initDatas() {
		Bundle bundleFromActivity = getActivity().getIntent().getExtras();
		if(bundleFromActivity != null){
		// The id from the intent, when present, replaces the traderId field.
		String traderId = bundleFromActivity.getString("merchant_id");
		LogUtils.d("traderId from Intent=="+ traderId);
		if(traderId != null){ this.traderId = traderId; }
		}
		traderReviews = new ArrayList<TraderReviewBean>();
		getArguments();
		// Falls back to type 0, the page that checks the total review count.
		reviewType = getArguments().getInt("review_type", 0);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_merchant_comments_list, null);
		ButterKnife.inject(this, view);
		return view;
	}
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views are bound in onCreateView, so the adapter is attached and the request sent only
		// after they exist. This runs again each time the view is recreated.
		initViews(view);
		initAsyncData();
	}
	private void initViews(View view) {
		traderReviewListAdapter = new TraderReviewListAdapter(getActivity(), traderReviews, R.layout.item_list_trader_review);
		lvReview.setAdapter(traderReviewListAdapter);
	}
	private void initAsyncData() {
		OrdersCommodityReviewForTrader ordersCommodityReviewForTrader = OrdersCommodityReviewForTrader.getInstance();
		// Requests page 1 with 20 items for this merchant and type, so only the first 20 reviews
		// are shown.
		ordersCommodityReviewForTrader.getOrdersCommodityReviewForTraderList(traderId, reviewType, 1, 20, new OrdersCommodityReviewForTrader.GetOrdersCommodityReviewForTraderListCallback() {
			@Override
			public void onSuccess(List<TraderReviewBean> traderReviewBeans, int iReviewCount, int iGoodCount, int iMiddleCount, int iBadCount) {
				// The list is cleared and refilled in place because the adapter holds this same
				// list object, so replacing the reference would leave the adapter showing the old
				// rows.
				MerchantCommentListFragment.this.traderReviews.clear();
				MerchantCommentListFragment.this.traderReviews.addAll(traderReviewBeans);
				MerchantCommentListFragment.this.traderReviewListAdapter.notifyDataSetChanged();
				
				// The page's type decides which total is checked. For example, type 2 with
				// iMiddleCount 0 shows the empty hint even when other types have comments. A type
				// outside 0 to 3 sends no message.
				switch (MerchantCommentListFragment.this.reviewType) {
				case 0:
					if(iReviewCount == 0){
						Message msg = new Message();
						msg.what = MESSAGE_COMMENT_ALL_EMPTY;
						uiHandler.sendMessage(msg);
					}else{
						Message msg = new Message();
						msg.what = MESSAGE_COMMENT_NOT_EMPTY;
						uiHandler.sendMessage(msg);
					}
					break;
				case 1:
					if(iGoodCount == 0){
						Message msg = new Message();
						msg.what = MESSAGE_COMMENT_ALL_EMPTY;
						uiHandler.sendMessage(msg);
					}else{
						Message msg = new Message();
						msg.what = MESSAGE_COMMENT_NOT_EMPTY;
						uiHandler.sendMessage(msg);
					}
					break;
				case 2:
					if(iMiddleCount == 0){
						Message msg = new Message();
						msg.what = MESSAGE_COMMENT_ALL_EMPTY;
						uiHandler.sendMessage(msg);
					}else{
						Message msg = new Message();
						msg.what = MESSAGE_COMMENT_NOT_EMPTY;
						uiHandler.sendMessage(msg);
					}
					break;
				case 3:
					if(iBadCount == 0){
						Message msg = new Message();
						msg.what = MESSAGE_COMMENT_ALL_EMPTY;
						uiHandler.sendMessage(msg);
					}else{
						Message msg = new Message();
						msg.what = MESSAGE_COMMENT_NOT_EMPTY;
						uiHandler.sendMessage(msg);
					}
					break;
				}
			}
			@Override
			public void onFail() {
				// On failure the retry hint appears, and the list keeps what it already held.
				Message msg = new Message();
				msg.what = MESSAGE_NETWORK_FAIL;
				uiHandler.sendMessage(msg);
			}
		});
		
	}
}
