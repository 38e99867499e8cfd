/*
 * Extends ListView with a header view that is not one of its children: the header is measured and
 * laid out along with the list and drawn in dispatchDraw over the rows. controlPinnedHeader asks
 * the adapter for the header state at a position, then places the header at the top or pushed up
 * by the first row, and hands the adapter an alpha to fill the header with.
 */
package com.miremex.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list that keeps a section header pinned over its top. The adapter tells, for the first
 * visible position, whether the header is hidden, shown, or pushed up by the next section, and
 * fills the header in; the scroll listener calls controlPinnedHeader as the list scrolls.
 */
public class PinnedHeaderListView extends ListView {

	public interface PinnedHeaderAdapter {
		/** 0: no header; 1: the header stands at the top; 2: the next section's row pushes it up. */
		int getPinnedHeaderState(int position);

		void configurePinnedHeader(View header, int position, int alpha);
	}

	private PinnedHeaderAdapter mAdapter;
	private View mHeaderView;
	private boolean mHeaderVisible;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPinnedHeader(View view) {
		mHeaderView = view;
		requestLayout();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// With an adapter that lacks the interface, controlPinnedHeader returns at once and the
		// header stays hidden.
		mAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
	}

	public void controlPinnedHeader(int position) {
		if (mHeaderView == null || mAdapter == null) {
			return;
		}
		int state = mAdapter.getPinnedHeaderState(position);
		mHeaderVisible = state != 0;
		if (!mHeaderVisible) {
			return;
		}
		int height = mHeaderView.getHeight();
		int top = 0;
		View first = getChildAt(0);
		// Pushed up only while the first row ends above the header's bottom. Example: header 60
		// and first row bottom 40 give top -20.
		if (state == 2 && first != null && first.getBottom() < height) {
			top = first.getBottom() - height;
		}
		// Alpha fades with how much of the header shows: height 60 and top -20 give 255 times 40
		// over 60, which is 170; a header of zero height stays opaque.
		int alpha = height == 0 ? 255 : 255 * (height + top) / height;
		mAdapter.configurePinnedHeader(mHeaderView, position, alpha);
		mHeaderView.layout(0, top, mHeaderView.getMeasuredWidth(), top + mHeaderView.getMeasuredHeight());
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			// Measured with the list's own specs, since it is not added as a child.
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mHeaderView != null) {
			// Laid out at the top first, then moved by controlPinnedHeader for the first visible
			// position.
			mHeaderView.layout(0, 0, mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight());
			controlPinnedHeader(getFirstVisiblePosition());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderVisible) {
			// not a child of the list, so it is drawn here over the rows
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}
}
