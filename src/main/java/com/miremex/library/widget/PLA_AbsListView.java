/*
 * Lays out a vertically scrolling adapter list whose item places come from a subclass. placeItems
 * asks placeItem for places in position order and caches them in mPlaces. layoutChildren picks the
 * places that overlap the visible band and reuses old children by position, then takes freshly
 * placed views or scrap for the rest and recycles what is left over. Touch handling turns drags
 * into scrollContentTo calls, and turns flings into an OverScroller run that mFlingStep steps each
 * animation frame. Adapter changes and width changes call forget, which drops places and all views
 * before the next layout.
 */
package com.miremex.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertically scrolling list of adapter items followed by its footer views. The subclass decides
 * where each item goes (placeItem); this class keeps those places, makes child views only for what
 * is in sight, and turns touches into scrolls, flings and item clicks.
 * Places are in content coordinates: y 0 is the top of the content, which is scrolled up by
 * mScrollOffset; x is the child's left in the view.
 */
public abstract class PLA_AbsListView extends PLA_AdapterView<ListAdapter> {

	/**
	 * Told of state changes by setScrollState, and of the visible range at the end of every
	 * layoutChildren; the constants are the scrollState values passed.
	 */
	public interface OnScrollListener {
		int SCROLL_STATE_IDLE = 0;
		int SCROLL_STATE_TOUCH_SCROLL = 1;
		int SCROLL_STATE_FLING = 2;

		void onScrollStateChanged(PLA_AbsListView view, int scrollState);

		void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

	private ListAdapter mAdapter;
	private final DataSetObserver mDataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// The items before the first one in sight keep their places, so the list stays where
			// it was when items are added at the end.
			forget(firstVisiblePosition());
			// forget removed every child, so only a new layout can show items again.
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			// An invalidated adapter is handled like a change: the same forget and relayout.
			onChanged();
		}
	};
	private final ArrayList<View> mFooterViews = new ArrayList<View>();
	/**
	 * Places of items 0 to size-1 in content coordinates, filled in order by placeItems and cut
	 * back only by forget; its size is how many items are placed.
	 */
	private final ArrayList<Rect> mPlaces = new ArrayList<Rect>();
	/**
	 * The lowest bottom among mPlaces, where the footers start; raised in placeItems and rebuilt
	 * by forget.
	 */
	private int mItemsBottom;
	/**
	 * Sum of the measured heights of footers that are not GONE, refreshed in each layoutChildren;
	 * used by the end clamp and the scroll range.
	 */
	private int mFootersHeight;
	/** The position of each child, in child order; a footer's is the item count plus its index. */
	private final ArrayList<Integer> mChildPositions = new ArrayList<Integer>();
	/** Item views out of sight, by view type, for the adapter to fill again. */
	private final SparseArray<ArrayList<View>> mScrap = new SparseArray<ArrayList<View>>();
	/** Item views made to be placed, by position, kept for the next layout to show. */
	private final SparseArray<View> mPlacedViews = new SparseArray<View>();
	/**
	 * How far the content is scrolled up, never below 0; layoutChildren clamps it to the content's
	 * end once every item is placed.
	 */
	private int mScrollOffset;
	/**
	 * Width at the last onLayout; a different width makes every place stale.
	 */
	private int mLaidOutWidth;

	private OnScrollListener mOnScrollListener;
	private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;
	private final OverScroller mScroller;
	private VelocityTracker mVelocityTracker;
	private final int mTouchSlop;
	private final int mMinFlingVelocity;
	private final int mMaxFlingVelocity;
	/**
	 * Y of the last ACTION_DOWN, set in dispatchTouchEvent; a drag starts when a move gets more
	 * than mTouchSlop from it.
	 */
	private float mDownY;
	/**
	 * Y already turned into scroll; only whole pixels are taken off, so fractions carry over into
	 * the next move.
	 */
	private float mLastY;
	private boolean mDragging;

	/**
	 * One frame of a fling: moves the content to the scroller's current y and reposts itself until
	 * the scroller ends or the content stops short of that y.
	 */
	private final Runnable mFlingStep = new Runnable() {
		@Override
		public void run() {
			if (!mScroller.computeScrollOffset()) {
				setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
				return;
			}
			// scrollContentTo clamps at 0, and layoutChildren clamps at the end once all items are
			// placed, so mScrollOffset can differ from the y asked for.
			scrollContentTo(mScroller.getCurrY());
			if (mScrollOffset != mScroller.getCurrY()) {
				// held at the top or the end of the content
				mScroller.forceFinished(true);
				setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
				return;
			}
			postOnAnimation(this);
		}
	};

	public PLA_AbsListView(Context context) {
		this(context, null);
	}

	public PLA_AbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Touch slop and fling speed limits come scaled for this display.
		ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		mScroller = new OverScroller(context);
	}

	/**
	 * Measures the item view of this position and sets place to where it goes. Items are placed
	 * in position order, each once, until the places from a position on are forgotten.
	 */
	protected abstract void placeItem(int position, View child, Rect place);

	/** The places from kept.size() on are forgotten; the next item placed is that position. */
	protected abstract void onPlacesForgotten(List<Rect> kept);

	/** Measures a child to the given width, and to its own height. */
	protected static void measureToWidth(View child, int width) {
		// A fixed layout height is measured exactly; MATCH_PARENT and WRAP_CONTENT are negative,
		// so they measure unbounded and the child takes its own height.
		int height = child.getLayoutParams().height;
		child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				height >= 0 ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
						: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			// Unregistering the old adapter keeps its later changes from relaying this list.
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
		}
		mAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(mDataSetObserver);
		}
		// A running fling would keep scrolling the new content, so it stops; the offset resets and
		// all places and views of the old adapter are dropped.
		stopFling();
		mScrollOffset = 0;
		forget(0);
		requestLayout();
	}

	public void addFooterView(View v) {
		if (v.getLayoutParams() == null) {
			// Footers are measured by measureToWidth, which reads the layout params height, so the
			// params must not be null.
			v.setLayoutParams(generateDefaultLayoutParams());
		}
		mFooterViews.add(v);
		requestLayout();
	}

	/** The adapter's items and the footers; 0 without an adapter. */
	public int getCount() {
		return mAdapter == null ? 0 : mAdapter.getCount() + mFooterViews.size();
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		mOnScrollListener = onScrollListener;
	}

	/** Scrolls the item at this position to the top, or as near as the content's end allows. */
	public void setSelection(int position) {
		stopFling();
		int top = 0;
		// Without an adapter, or before the first measure, the list just goes to the top.
		if (position > 0 && mAdapter != null && getMeasuredWidth() > 0) {
			// bottomLimit MAX_VALUE with minCount position+1 places items up to that position, or
			// all of them, so its top is known; with 3 placed, position 5 places items 3, 4 and 5.
			placeItems(Integer.MAX_VALUE, position + 1);
			// A position past the items asks for MAX_VALUE, which layoutChildren clamps to the
			// content's end because every item is then placed.
			top = position < mPlaces.size() ? mPlaces.get(position).top : Integer.MAX_VALUE;
		}
		scrollContentTo(top);
	}

	private int itemCount() {
		return mAdapter == null ? 0 : mAdapter.getCount();
	}

	private int visibleHeight() {
		return getHeight() - getPaddingTop() - getPaddingBottom();
	}

	private int firstVisiblePosition() {
		// Children are kept in position order, so the first child holds the lowest position shown;
		// 0 when nothing is shown.
		return mChildPositions.isEmpty() ? 0 : mChildPositions.get(0);
	}

	/**
	 * Drops the places from this position on, and every child and scrapped view: the adapter may
	 * show other items, or other view types, there now.
	 */
	private void forget(int position) {
		// The clamp matters when the adapter shrank: with 10 places, 6 items now and first visible
		// 8, the position becomes 6 and 4 places go.
		position = Math.min(position, itemCount());
		while (mPlaces.size() > position) {
			mPlaces.remove(mPlaces.size() - 1);
		}
		// Rebuilt from the kept places, since a forgotten place may have held the lowest bottom.
		mItemsBottom = 0;
		for (Rect place : mPlaces) {
			mItemsBottom = Math.max(mItemsBottom, place.bottom);
		}
		// The subclass gets the kept list so its own placement state can match it.
		onPlacesForgotten(mPlaces);
		// Removed without a layout request; the caller's requestLayout, or the layout already
		// running, shows the items again.
		removeAllViewsInLayout();
		mChildPositions.clear();
		mScrap.clear();
		mPlacedViews.clear();
	}

	/**
	 * Places items until there are at least minCount, and the last one placed starts at or below
	 * bottomLimit (the subclass places each item no higher than the one before), or all are placed.
	 */
	private void placeItems(int bottomLimit, int minCount) {
		int count = itemCount();
		// Example: bottomLimit 800 and last top 750 places one more, and a top of 800 or more
		// stops it; an empty list always places item 0, as there is no last top to compare.
		while (mPlaces.size() < count && (mPlaces.size() < minCount || mPlaces.isEmpty()
				|| mPlaces.get(mPlaces.size() - 1).top < bottomLimit)) {
			int position = mPlaces.size();
			View child = obtainView(position);
			Rect place = new Rect();
			placeItem(position, child, place);
			mPlaces.add(place);
			mItemsBottom = Math.max(mItemsBottom, place.bottom);
			// The measured view is kept so layoutChildren need not ask the adapter again; views it
			// does not show are recycled at the end of that layout.
			mPlacedViews.put(position, child);
		}
	}

	private View obtainView(int position) {
		// Scrap is looked up by view type, so a convertView always matches the type getView is
		// asked for; negative types have no list and get null.
		ArrayList<View> scrap = mScrap.get(mAdapter.getItemViewType(position));
		View convertView = scrap == null || scrap.isEmpty() ? null : scrap.remove(scrap.size() - 1);
		View child = mAdapter.getView(position, convertView, this);
		// Children without params get MATCH_PARENT by WRAP_CONTENT, which measureToWidth reads.
		if (child.getLayoutParams() == null) {
			child.setLayoutParams(generateDefaultLayoutParams());
		}
		return child;
	}

	private void recycle(View child, int position) {
		int type = mAdapter.getItemViewType(position);
		// Views of a negative type are not kept for reuse; they are simply dropped.
		if (type < 0) {
			return;
		}
		if (mScrap.get(type) == null) {
			mScrap.put(type, new ArrayList<View>());
		}
		mScrap.get(type).add(child);
	}

	/** Makes the children the items and footers in sight, and lays them out. */
	private void layoutChildren() {
		if (mAdapter == null) {
			// Without an adapter there is nothing to place, so every child goes.
			removeAllViewsInLayout();
			mChildPositions.clear();
			return;
		}
		int height = visibleHeight();
		int count = itemCount();
		// Places items down to the bottom of the visible band, so every item that may be in sight
		// has a place.
		placeItems(mScrollOffset + height, 0);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		mFootersHeight = 0;
		for (View footer : mFooterViews) {
			if (footer.getVisibility() != GONE) {
				measureToWidth(footer, width);
				mFootersHeight += footer.getMeasuredHeight();
			}
		}
		// The content's end is known only once every item is placed. Example: items end at 2000,
		// footers take 100, height 800: the offset is at most 1300; content shorter than the view
		// gives 0.
		if (mPlaces.size() == count) {
			mScrollOffset = Math.min(mScrollOffset, Math.max(0, mItemsBottom + mFootersHeight - height));
		}
		int top = mScrollOffset;
		int bottom = mScrollOffset + height;

		ArrayList<Integer> positions = new ArrayList<Integer>();
		ArrayList<Rect> places = new ArrayList<Rect>();
		// The scan stops at the first top at or below the band's bottom, which relies on tops
		// never going up with position; a place counts if its bottom is below the band's top.
		for (int position = 0; position < mPlaces.size() && mPlaces.get(position).top < bottom; position++) {
			if (mPlaces.get(position).bottom > top) {
				positions.add(position);
				places.add(mPlaces.get(position));
			}
		}
		// Footers show only after every item is placed, stacked from mItemsBottom across the
		// padded width; GONE footers still use up an index in the position.
		if (mPlaces.size() == count) {
			int y = mItemsBottom;
			for (int i = 0; i < mFooterViews.size(); i++) {
				View footer = mFooterViews.get(i);
				if (footer.getVisibility() == GONE) {
					continue;
				}
				int footerBottom = y + footer.getMeasuredHeight();
				if (y < bottom && footerBottom > top) {
					positions.add(count + i);
					places.add(new Rect(getPaddingLeft(), y, getPaddingLeft() + width, footerBottom));
				}
				y = footerBottom;
			}
		}

		// Old children are keyed by position, so an item still in sight keeps its view and is only
		// reattached.
		SparseArray<View> previous = new SparseArray<View>();
		for (int i = 0; i < getChildCount(); i++) {
			previous.put(mChildPositions.get(i), getChildAt(i));
		}
		// All children are detached so they can be attached again in position order, which keeps
		// mChildPositions matching child order.
		detachAllViewsFromParent();
		mChildPositions.clear();
		// dy turns content y into view y: content y 1000 with offset 900 and top padding 10 is
		// drawn at 110.
		int dy = getPaddingTop() - mScrollOffset;
		for (int i = 0; i < positions.size(); i++) {
			int position = positions.get(i);
			View child = previous.get(position);
			if (child != null) {
				previous.remove(position);
				attachViewToParent(child, -1, child.getLayoutParams());
			} else {
				// A new child is a footer, the view made when its item was placed, or a fresh
				// adapter view for an item placed in an earlier layout.
				if (position >= count) {
					child = mFooterViews.get(position - count);
				} else if (mPlacedViews.get(position) != null) {
					child = mPlacedViews.get(position);
					mPlacedViews.remove(position);
				} else {
					child = obtainView(position);
				}
				addViewInLayout(child, -1, child.getLayoutParams(), true);
			}
			Rect place = places.get(i);
			// Each child is measured to exactly its place, whatever size placeItem measured it to.
			child.measure(MeasureSpec.makeMeasureSpec(place.width(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(place.height(), MeasureSpec.EXACTLY));
			child.layout(place.left, place.top + dy, place.right, place.bottom + dy);
			mChildPositions.add(position);
		}
		// Children that left the band are removed; only item views go to scrap, since footers stay
		// in mFooterViews.
		for (int i = 0; i < previous.size(); i++) {
			removeDetachedView(previous.valueAt(i), false);
			if (previous.keyAt(i) < count) {
				recycle(previous.valueAt(i), previous.keyAt(i));
			}
		}
		// Views placed but not shown (below the band, or placed by setSelection) go to scrap for
		// obtainView to reuse.
		for (int i = 0; i < mPlacedViews.size(); i++) {
			recycle(mPlacedViews.valueAt(i), mPlacedViews.keyAt(i));
		}
		mPlacedViews.clear();
		invalidate();
		if (mOnScrollListener != null) {
			// The visible count and total both include footers.
			mOnScrollListener.onScroll(this, firstVisiblePosition(), getChildCount(), getCount());
		}
	}

	private void scrollContentTo(int offset) {
		int before = mScrollOffset;
		// The end is clamped only by layoutChildren, and not at all before the view has a width.
		mScrollOffset = Math.max(0, offset);
		if (getWidth() > 0) {
			layoutChildren();
		}
		if (mScrollOffset != before) {
			// Scroll bars wake only when the offset really moved, so a drag held at an end does
			// not show them.
			awakenScrollBars();
		}
	}

	private void setScrollState(int scrollState) {
		if (scrollState != mScrollState) {
			mScrollState = scrollState;
			if (mOnScrollListener != null) {
				mOnScrollListener.onScrollStateChanged(this, scrollState);
			}
		}
	}

	private void stopFling() {
		// Removing the posted step ends the frame loop and forceFinished marks the scroller done;
		// the scroll state is left to the caller.
		removeCallbacks(mFlingStep);
		mScroller.forceFinished(true);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the size the parent allows; children are measured in layoutChildren instead.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (getWidth() != mLaidOutWidth) {
			// other column widths: every item is placed again
			mLaidOutWidth = getWidth();
			forget(0);
		}
		// With the width unchanged, kept places are reused and layout only picks and positions
		// children.
		layoutChildren();
	}

	@Override
	protected int computeVerticalScrollExtent() {
		return visibleHeight();
	}

	@Override
	protected int computeVerticalScrollOffset() {
		return mScrollOffset;
	}

	/** Until every item is placed, the items not placed yet are taken as tall as those placed. */
	@Override
	protected int computeVerticalScrollRange() {
		int placed = mPlaces.size();
		// Example: 40 of 100 items placed, ending at 6000, count as 15000 high; the long product
		// keeps mItemsBottom times the count from overflowing int.
		int itemsHeight = placed == 0 ? 0 : (int) ((long) mItemsBottom * itemCount() / placed);
		return itemsHeight + mFootersHeight;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Noted here, not in onInterceptTouchEvent, which a subclass may take over.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
			mLastY = mDownY;
			mDragging = false;
			// A finger put down during a fling stops it at once.
			if (mScrollState == OnScrollListener.SCROLL_STATE_FLING) {
				stopFling();
				setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Takes the gesture from the children once the finger moves past the slop; DOWN is never
		// taken, so children still see taps.
		return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - mDownY) > mTouchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Made on the first event that reaches this handler and freed by endTouch on UP or CANCEL.
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
				mDragging = true;
				// mLastY restarts where the slop was passed, so the slop distance itself is not
				// scrolled.
				mLastY = ev.getY();
				if (getParent() != null) {
					// Keeps ancestors from taking the drag once it has begun.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				setScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
			}
			if (mDragging) {
				// A finger moving up gives a positive dy and scrolls the content up. Example:
				// mLastY 500 and y 493.6 give dy 6 and mLastY 494, leaving 0.4 for the next move.
				int dy = (int) (mLastY - ev.getY());
				if (dy != 0) {
					mLastY -= dy;
					scrollContentTo(mScrollOffset + dy);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mDragging) {
				// Pixels per second, capped at the system maximum.
				mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
				int velocity = (int) mVelocityTracker.getYVelocity();
				if (Math.abs(velocity) > mMinFlingVelocity) {
					// The scroller runs on the offset: a downward finger has positive velocity, so
					// the offset falls toward 0; the upper bound is open, and the end is enforced
					// by layoutChildren on each frame.
					mScroller.fling(0, mScrollOffset, 0, -velocity, 0, 0, 0, Integer.MAX_VALUE);
					setScrollState(OnScrollListener.SCROLL_STATE_FLING);
					postOnAnimation(mFlingStep);
				} else {
					setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
				}
			} else {
				// A touch that never passed the slop is a tap, tested against the shown children.
				clickChildAt((int) ev.getX(), (int) ev.getY());
			}
			endTouch();
			break;
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
			}
			endTouch();
			break;
		default:
			break;
		}
		return true;
	}

	private void clickChildAt(int x, int y) {
		// Searched from the last child, the one drawn on top; a footer's position is past the
		// items, so its id is -1.
		for (int i = getChildCount() - 1; i >= 0; i--) {
			View child = getChildAt(i);
			if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
				int position = mChildPositions.get(i);
				performItemClick(child, position, position < itemCount() ? mAdapter.getItemId(position) : -1);
				return;
			}
		}
	}

	private void endTouch() {
		mDragging = false;
		// onTouchEvent makes the tracker before any UP or CANCEL reaches here, so it is present.
		mVelocityTracker.recycle();
		mVelocityTracker = null;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Otherwise a posted fling step would keep running after the view leaves the window.
		stopFling();
	}
}
