package com.miremex.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.miremex.library.R;

/** The load-more list of a deal's reviews and of the message pages. */
public class MyListViewForInfoReview extends LoadMoreListView {

	public interface OnLoadingListener {
		void onLoading(MyListViewForInfoReview listView);
	}

	private OnLoadingListener mLoadingListener;

	public MyListViewForInfoReview(Context context, AttributeSet attrs) {
		super(context, attrs, R.layout.loadingmore_mylistviewforinforeview);
	}

	public void setOnLoadingListener(OnLoadingListener loadingListener) {
		mLoadingListener = loadingListener;
	}

	@Override
	void fireLoading() {
		if (mLoadingListener != null) {
			mLoadingListener.onLoading(this);
		}
	}
}
