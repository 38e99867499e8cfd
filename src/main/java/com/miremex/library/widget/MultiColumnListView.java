package com.miremex.library.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.miremex.library.R;

import java.util.List;

/**
 * A list whose items stand in columns of equal width: each item goes under the column that ends
 * highest so far (the leftmost of equals), so items of different heights fill the columns evenly.
 * Footers span all columns below the items.
 */
public class MultiColumnListView extends PLA_AbsListView {
	private int mColumnNumber = 2;
	private int mLandscapeColumnNumber = 2;
	private int mColumnPaddingLeft;
	private int mColumnPaddingRight;
	private int[] mColumnBottoms = new int[0];

	public MultiColumnListView(Context context) {
		super(context);
	}

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiColumnListView);
		mColumnNumber = Math.max(1, a.getInt(R.styleable.MultiColumnListView_plaColumnNumber, mColumnNumber));
		mLandscapeColumnNumber = Math.max(1, a.getInt(R.styleable.MultiColumnListView_plaLandscapeColumnNumber, mColumnNumber));
		mColumnPaddingLeft = a.getDimensionPixelSize(R.styleable.MultiColumnListView_plaColumnPaddingLeft, 0);
		mColumnPaddingRight = a.getDimensionPixelSize(R.styleable.MultiColumnListView_plaColumnPaddingRight, 0);
		a.recycle();
	}

	private int columnCount() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
				? mLandscapeColumnNumber : mColumnNumber;
	}

	private int columnWidth() {
		return (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / columnCount();
	}

	@Override
	protected void placeItem(int position, View child, Rect place) {
		int column = 0;
		for (int i = 1; i < mColumnBottoms.length; i++) {
			if (mColumnBottoms[i] < mColumnBottoms[column]) {
				column = i;
			}
		}
		int left = getPaddingLeft() + column * columnWidth() + mColumnPaddingLeft;
		measureToWidth(child, Math.max(0, columnWidth() - mColumnPaddingLeft - mColumnPaddingRight));
		place.set(left, mColumnBottoms[column], left + child.getMeasuredWidth(),
				mColumnBottoms[column] + child.getMeasuredHeight());
		mColumnBottoms[column] = place.bottom;
	}

	@Override
	protected void onPlacesForgotten(List<Rect> kept) {
		mColumnBottoms = new int[columnCount()];
		int width = Math.max(1, columnWidth());
		for (Rect place : kept) {
			int column = Math.min(mColumnBottoms.length - 1, (place.left - getPaddingLeft()) / width);
			mColumnBottoms[column] = Math.max(mColumnBottoms[column], place.bottom);
		}
	}
}
