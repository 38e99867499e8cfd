/*
 * Builds one tab for each page of a ViewPager and keeps their highlight in step with paging.
 * setViewPager must be called first. It checks the adapter, attaches the page listener and calls
 * notifyDataSetChanged, which rebuilds the tabs from the adapter's titles, adds icons when the
 * adapter implements IconTabProvider, and wires clicks. A tab click jumps the pager and marks that
 * tab current. During a swipe, PageListener cross-fades the two tabs on either side of the scroll
 * by their drawing alpha. All tabs sit in one horizontal LinearLayout that fills this scroll view.
 */
package com.miremex.view.TabStrip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.lidroid.xutils.util.LogUtils;

public class NeosAnimTabStrip extends HorizontalScrollView {

    /**
     * obtainStyledAttributes returns values in this array's order, so initAttrs reads text size at
     * index 0 and color at index 1.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.textSize, android.R.attr.color,
    };

    private Context context;

    private LinearLayout tabsContainer;

    private ViewPager pager;

    private int tabCount;

    private boolean shouldExpand = false;

    private int currentPosition = 0;

    private LinearLayout.LayoutParams defaultTabLayoutParams;
    private LinearLayout.LayoutParams expandedTabLayoutParams;

    private int tabPadding = 5;
    /**
     * These defaults apply when the XML omits an attribute; tabTextSize is in pixels because it is
     * the default of getDimensionPixelSize and is later applied with COMPLEX_UNIT_PX.
     */
    private int tabTextSize = 12;
    private int tabColor = 0xFF666666;


    private ViewPager.OnPageChangeListener onPageChangeListener = new PageListener();


    /**
     * Set true on every scroll-state change, so the next onPageScrolled sets the tabs' direction
     * flags once instead of on every frame.
     */
    private boolean mSetLeftRightOnce;


    public NeosAnimTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stored before initAttrs and initViews, which both read this field.
        this.context = context;

        initAttrs(attrs);
        initViews();
    }

    public NeosAnimTabStrip(Context context) {
        super(context);
    }

    private void initAttrs(AttributeSet attrs) {

        setFillViewport(true); // 让item填入屏幕
        setWillNotDraw(false);

        defaultTabLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        // Width 0 with weight 1 makes every tab take an equal share of the container width.
        expandedTabLayoutParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1.0f);


        TypedArray typedArray = context.obtainStyledAttributes(attrs, ATTRS);
        tabTextSize = typedArray.getDimensionPixelSize(0,// index == 0
                tabTextSize);// defaultValue

        tabColor = typedArray.getColor(1, tabColor);
        // The TypedArray goes back to the pool here, so both values are read before this call.
        typedArray.recycle();

    }

    private void initViews() {
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        ViewGroup.LayoutParams lp =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(tabsContainer, lp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        LogUtils.d(MeasureSpec.getSize(widthMeasureSpec) + "");
    }

    public void notifyDataSetChanged() {
        // Removing old tabs first lets this run again without stacking duplicates.
        tabsContainer.removeAllViews();
        // Cached for the loops here and in setCurrentTab.
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            NeosAnimTab neosAnimTab = new NeosAnimTab(context);

            // Each page title must be non-null, or toString throws.
            neosAnimTab.setTitle(pager.getAdapter().getPageTitle(i).toString());
            neosAnimTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            neosAnimTab.setColorOn(tabColor);

            if (pager.getAdapter() instanceof IconTabProvider) {
                neosAnimTab.enableDrawingMode(7);
                neosAnimTab.disableDrawingMode(16);
                neosAnimTab.setIconResId((((IconTabProvider) pager.getAdapter()).getPageIconResId(i)));
            }


            // Every tab gets the equal-width weighted params.
            tabsContainer.addView(neosAnimTab,i,
                    expandedTabLayoutParams);
        }

        setCurrentTab(pager.getCurrentItem());


        // One-shot listener that removes itself on the first layout pass and then syncs
        // currentPosition with the pager. Below API 16 only the older removal method exists, hence
        // the version check.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            @SuppressWarnings("deprecation")
            @SuppressLint("NewApi")
            public void onGlobalLayout() {
                LogUtils.d("");
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                currentPosition = pager.getCurrentItem();
            }
        });


        for (int i = 0; i < tabCount; i++) {

            // The anonymous listener can capture only a final local, so the loop index is copied.
            final int finalI = i;
            tabsContainer.getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.d("");
                    // Passing false jumps straight to the page without a smooth scroll, then the
                    // tab highlight is updated directly.
                    pager.setCurrentItem(finalI, false);
                    setCurrentTab(finalI);
                }
            });
        }
    }

    /**
     * Exactly one tab is current when the position is in 0..tabCount-1; for any other position
     * every tab is cleared.
     */
    private void setCurrentTab(int currentPosition) {
        this.currentPosition = currentPosition;

        for (int i = 0; i < tabCount; i++) {
            NeosAnimTab neosAnimTab = (NeosAnimTab) tabsContainer.getChildAt(i);
            if (i == currentPosition)
                neosAnimTab.setCurrent(true);
            else
                neosAnimTab.setCurrent(false);
        }

    }

    public void setViewPager(ViewPager viewPager) {
        this.pager = viewPager;
        // pager is assigned before this check, so it stays set even when the exception is thrown.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // This replaces any page-change listener set earlier on the pager.
        viewPager.setOnPageChangeListener(onPageChangeListener);
        notifyDataSetChanged();
    }

    /**
     * Makes a tab focusable, makes a click smooth-scroll the pager to its position, pads it
     * horizontally and sizes it by shouldExpand.
     */
    private void addTab(final int position, View tab) {
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        tab.setPadding(tabPadding, 0, tabPadding, 0);

        tabsContainer.addView(tab, position, shouldExpand ? expandedTabLayoutParams : defaultTabLayoutParams);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            LogUtils.d("");

            // An offset of 0 means the pager rests on a page; above 0 it lies between position and
            // position + 1, so both children are looked up.
            if (positionOffset > 0) {
                NeosAnimTab leftView = (NeosAnimTab) tabsContainer.getChildAt(position);
                NeosAnimTab rightView = (NeosAnimTab) tabsContainer.getChildAt(position + 1);

                // The left tab gets false and the right tab true.
                if (mSetLeftRightOnce) {
                    leftView.setRightInLeftOut(false);
                    rightView.setRightInLeftOut(true);

                    mSetLeftRightOnce = false;
                }

                LogUtils.d("positionOffset==" + positionOffset);

                // For example, offset 0.3 gives the left tab alpha 0.7 and the right tab 0.3.
                // Below 0.1 the tabs snap to 1 and 0, above 0.9 to 0 and 1, so a tab near rest
                // shows fully.
                if (positionOffset > 0.1f && positionOffset < 0.9f) {
                    leftView.setDrawingAlpha(1.0f - positionOffset);
                    rightView.setDrawingAlpha(positionOffset);
                } else if (positionOffset <= 0.1f) {
                    leftView.setDrawingAlpha(1.0f);
                    rightView.setDrawingAlpha(0.0f);
                } else if (positionOffset >= 0.9f) {
                    leftView.setDrawingAlpha(0.0f);
                    rightView.setDrawingAlpha(1.0f);
                }

            }
        }

        @Override
        public void onPageSelected(int position) {
            LogUtils.d("");
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            LogUtils.d("");
            // Re-arms the one-time direction setup for the next scroll.
            mSetLeftRightOnce = true;
        }
    }

    /**
     * An adapter implements this to supply an icon resource for each page position.
     */
    public interface IconTabProvider {
        int getPageIconResId(int position);
    }

}
