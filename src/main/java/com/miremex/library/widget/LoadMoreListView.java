package com.miremex.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.miremex.library.R;

/**
 * The list with a load-more footer behind MyListView and MyListViewForInfoReview. When the list
 * comes to rest with its footer in sight, the next page is asked for, once: no more is asked
 * while that load runs, nor after onLoadingNoMore, until the list is told the load's outcome
 * (onLoadingComplete, onLoadingFaild). The footer shows a spinner while loading, and a text for
 * each outcome.
 */
abstract class LoadMoreListView extends ListView {
	private static final int LOADING = 1;
	private static final int COMPLETE = 2;
	private static final int FAILED = 3;
	private static final int NO_MORE = 4;

	private final View mFootView;
	private final View mFootProgress;
	private final TextView mFootText;
	private int mState;
	/** False keeps the list from asking for more; MyListView's setCanLoadMore sets it. */
	boolean mCanLoadMore = true;
	private ImageView mBacktopbn;

	LoadMoreListView(Context context, AttributeSet attrs, int footLayout) {
		super(context, attrs);
		mFootView = LayoutInflater.from(context).inflate(footLayout, this, false);
		mFootProgress = mFootView.findViewById(R.id.progress_layout_mylistview);
		mFootText = (TextView) mFootView.findViewById(R.id.footloading_text);
		addFooterView(mFootView);
		showState(COMPLETE, R.string.listview_complete);
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE && getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
					startLoading();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (mBacktopbn != null) {
					mBacktopbn.setVisibility(firstVisibleItem == 0 ? View.GONE : View.VISIBLE);
				}
				onListScroll(firstVisibleItem);
			}
		});
	}

	/** Tells the subclass's loading listener to load the next page. */
	abstract void fireLoading();

	/** Called as the list scrolls, with the position of the first row in sight. */
	void onListScroll(int firstVisibleItem) {
	}

	private void startLoading() {
		if (mCanLoadMore && mState != LOADING && mState != NO_MORE) {
			showState(LOADING, R.string.listview_loading);
			fireLoading();
		}
	}

	private void showState(int state, int textId) {
		mState = state;
		mFootProgress.setVisibility(state == LOADING ? View.VISIBLE : View.GONE);
		mFootText.setText(textId);
	}

	public void onLoadingComplete() {
		showState(COMPLETE, R.string.listview_complete);
	}

	public void onLoadingFaild() {
		showState(FAILED, R.string.listview_loadingfailed);
	}

	public void onLoadingNoMore() {
		showState(NO_MORE, R.string.listview_loadnomore);
	}

	public View getFootView() {
		return mFootView;
	}

	/** The button is hidden at the top of the list, shown below it, and brings the list back up. */
	public void setBacktopbn(ImageView backtopbn) {
		mBacktopbn = backtopbn;
		mBacktopbn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelection(0);
			}
		});
	}
}
