/*
 * A staggered multi-column list that adds a load-more footer and a floating panel that follows the
 * scrollbar thumb. Reaching the bottom while idle drives a small state machine (start, loading,
 * complete, failed, no more) through changeFootview, which updates the footer and asks the
 * OnLoadingListener to fetch. The host ends each cycle with onLoadingComplete, onLoadingFaild or
 * onLoadingNoMore. The view is its own scroll listener and forwards state changes to any outside
 * listener. On each scroll it finds the child under the thumb centre, reports that position and
 * places the panel, which onMeasure sizes, onLayout positions, dispatchDraw paints and a handler
 * callback fades out.
 */
package com.miremex.library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miremex.library.DebugUtil;
import com.miremex.library.R;
import com.miremex.library.StaticDataUtil;

import java.util.ArrayList;
import java.util.List;

public class MyMultiColumnListView extends MultiColumnListView implements PLA_AbsListView.OnScrollListener{
	private OnPositionChangedListener mPositionChangedListener;
	private LayoutInflater inflater;
	/**
	 * Footer load states kept in state. state starts at 0, which matches none of them, so a fresh
	 * list allows loading and changeFootview does nothing.
	 */
	private final int STARTLOADING=1;
	private final int ONLOADING=2;
	private final int LOADINGCOMPLETE=3;
	private final int LOADINGFAILD=4;
	private final int LOADINGNOMORE=5;
	/**
	 * These footer fields belong to this instance and are set by its init.
	 */
	private TextView footload_text;
	private View lm_view;
	private LinearLayout lm_layout;
	private LinearLayout progressbar_layout;
	private View progressbar_view;
	private String foottag,footpgtag;
	private int count=0;
	private final String TAG="MylistViewrec";
	public OnLoadingListener mloadingListener;
	private int state;
	/**
	 * Stops repeated idle scroll events from starting a second load. It is cleared on complete or
	 * failure but not on no-more.
	 */
	private boolean isloading=false;
	private boolean isScrollBarVisible=true;
	private Boolean isLowSdk;


	/**
	 * Specs from the last onMeasure that had both a panel and an adapter. onScroll reuses them to
	 * re-measure the panel after its content changes.
	 */
	private int mWidthMeasureSpec;
	private int mHeightMeasureSpec;

	
	private ImageView backtopbn;
	private GestureDetector mGestureDetector;
	/**
	 * Takes over the gesture only once the detector sees a scroll whose vertical distance is at
	 * least the horizontal one. A mainly sideways drag stays with the children.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
	    return mGestureDetector.onTouchEvent(ev);
	}
	
	/**
	 * An ArrayIndexOutOfBoundsException from the base handling is swallowed and the event is
	 * reported as consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try{
			return super.onTouchEvent(ev);
		}catch (java.lang.ArrayIndexOutOfBoundsException e){
			return true;
		}
	}
	
	/**
	 * Returning true from onScroll makes GestureDetector.onTouchEvent return true, which is what
	 * onInterceptTouchEvent passes on.
	 */
	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
	    @Override
	    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
	            float distanceY) {
	    	if(Math.abs(distanceY) >= Math.abs(distanceX)) {
	    		return true;
	    	}
	        return false;
	    }
	}
	
	public MyMultiColumnListView(Context context) {
        super(context);
        // Must run before init, which reads isLowSdk to pick the progress layout: SDK 13 or lower
        // gets the plain one, higher gets the circular one.
        if(StaticDataUtil.getAndroidSDKVersion()>13){
			isLowSdk=false;
		}else{
			isLowSdk=true;
		}
        mGestureDetector = new GestureDetector(new YScrollDetector()); 
        setFadingEdgeLength(0);
		inflater = LayoutInflater.from(context);
		init();
    }
    /**
     * Called from onScroll when the child under the thumb centre changes. The panel is re-measured
     * right after the call, so content changes made here affect its size.
     */
    public interface OnPositionChangedListener
    {
        public void onPositionChanged(MyMultiColumnListView listView, int firstVisiblePosition, View scrollBarPanel);
    }


    public MyMultiColumnListView(Context context, AttributeSet attrs) {

        super(context, attrs);
        if(StaticDataUtil.getAndroidSDKVersion()>13){
			isLowSdk=false;
		}else{
			isLowSdk=true;
		}
        mGestureDetector = new GestureDetector(new YScrollDetector()); 
        setFadingEdgeLength(0);
		inflater = LayoutInflater.from(context);
		init();
        // A missing panel attribute yields -1 and no panel. Missing animation attributes fall back
        // to the library's in and out animations.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.scrollpannelListView);
        int scrollBarPanelResId = a.getResourceId(R.styleable.scrollpannelListView_scrollBarPanel, -1);
        int inAnimationResId = a.getResourceId(R.styleable.scrollpannelListView_scrollBarPanelInAnimation, R.anim.in_animation);
        int outAnimationResId = a.getResourceId(R.styleable.scrollpannelListView_scrollBarPanelOutAnimation, R.anim.out_animation);
        a.recycle();
        if (scrollBarPanelResId != -1)
        {
            setScrollBarPanel(scrollBarPanelResId);
        }
        // The out animation lasts as long as the system scrollbar fade. When it ends the panel
        // goes GONE, which lets awakenScrollBars show it again later.
        int scrollBarFadeDuration = ViewConfiguration.getScrollBarFadeDuration();
        if (inAnimationResId > 0)
        {
            mInAnimation = AnimationUtils.loadAnimation(getContext(), inAnimationResId);
        }
        if (outAnimationResId > 0)
        {
            mOutAnimation = AnimationUtils.loadAnimation(getContext(), outAnimationResId);
            mOutAnimation.setDuration(scrollBarFadeDuration);
            mOutAnimation.setAnimationListener(new Animation.AnimationListener()
            {
                public void onAnimationStart(Animation animation)
                {
                }
                public void onAnimationRepeat(Animation animation)
                {
                }
                public void onAnimationEnd(Animation animation)
                {
                    if (mScrollBarPanel != null)
                    {
                        mScrollBarPanel.setVisibility( View.GONE);
                    }
                }
            });
        }
    }
    /**
     * onScroll can overwrite this flag while the last reported position is 0.
     */
    public void setScrollBarVisible(boolean isScrollBarVisible){
    	this.isScrollBarVisible=isScrollBarVisible;
    }
    /**
     * A click jumps to the first item. onScroll hides the button when the first visible item is 0.
     * Showing it again is left to the caller.
     */
    public void setBacktopbn(ImageView backtopbn) {
		this.backtopbn = backtopbn;
		this.backtopbn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setSelection(0);
			}
		});
	}
    /**
     * Lets the host set or clear the guard directly, for example after onLoadingNoMore, which
     * leaves it set.
     */
    public void setIsloading(boolean isloading){
    	this.isloading=isloading;
    }
    public void setOnLoadingListener(OnLoadingListener loadingListener){
		this.mloadingListener=loadingListener;
	}
    /**
     * Builds the footer once. The progress view goes into its container, and the container and
     * text are tagged with their own toString values so changeFootview can find them with
     * findViewWithTag.
     */
    private void init(){
		DebugUtil.i(TAG, "init");
		lm_view=inflater.inflate(R.layout.loadingmore_mymulticolumnlistview, null);
		progressbar_layout=(LinearLayout)lm_view.findViewById(R.id.progress_layout_mylistview);
		footpgtag=progressbar_layout.toString();
		progressbar_layout.setTag(footpgtag);
		if(isLowSdk){
			progressbar_view=inflater.inflate(R.layout.view_normalprogress,null);
		}else{
			progressbar_view=inflater.inflate(R.layout.view_circularprogressbar,null);
		}
		progressbar_layout.addView(progressbar_view);
		lm_layout=(LinearLayout)lm_view.findViewById(R.id.loadingmore_layout);
		footload_text=(TextView)lm_view.findViewById(R.id.footloading_text);
		foottag=footload_text.toString();
		footload_text.setTag(foottag);
		progressbar_layout.setTag(footpgtag);
		addFooterView(lm_view);
		// Goes through the overridden setOnScrollListener, which sees this and leaves
		// mOnScrollListener unchanged.
		this.setOnScrollListener(this);
    }
    public View getFootView(){
    	return lm_view!= null?lm_view:null;
    }
    /**
     * Loading may start from the initial 0 state, after complete or after failure. It is refused
     * while loading or after no-more.
     */
    public boolean isCanStartLoading(){
    	if(state!=ONLOADING&&state!=LOADINGNOMORE) return true;
    	return false;
    }
    /**
     * Renders the current state. STARTLOADING shows the progress and clears the text, switches to
     * ONLOADING and calls itself once more. That second pass invokes onLoading, so the listener
     * runs before startLoading returns.
     */
    @SuppressLint("ResourceAsColor")
	public void changeFootview(){
    	// The footer views are looked up again by tag each time.
    	footload_text=(TextView)findViewWithTag(foottag);
		progressbar_layout=(LinearLayout)findViewWithTag(footpgtag);
		switch (state) {
		case STARTLOADING:
			lm_view.setVisibility(View.VISIBLE);
			setProgressbar_layoutVisibility(true);
			if(footload_text!=null)
			footload_text.setText("");
			state=ONLOADING;
			changeFootview();
			break;
		case ONLOADING:
			if(mloadingListener!=null){
				mloadingListener.onLoading(this); 	
	        }
			break;
		// Only hides the progress; the text keeps whatever it showed before.
		case LOADINGCOMPLETE:
			lm_view.setVisibility(View.VISIBLE);
			setProgressbar_layoutVisibility(false);
			DebugUtil.i(TAG, "LOADINGCOMPLETE");
			break;
		case LOADINGFAILD:
			lm_view.setVisibility(View.VISIBLE);
			setProgressbar_layoutVisibility(false);
			if(footload_text!=null){
			footload_text.setText("网络不给力，请下拉重试");
			}
			break;
		case LOADINGNOMORE:
			lm_view.setVisibility(View.VISIBLE);
			setProgressbar_layoutVisibility(false);
			if(footload_text!=null){
			footload_text.setText(getResources().getString(R.string.listview_loadnomore));
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Does nothing when the tag lookup found no container.
	 */
	private void setProgressbar_layoutVisibility(boolean value){
		if(progressbar_layout!=null){
			if(value){
				progressbar_layout.setVisibility(View.VISIBLE);
			}else{
				progressbar_layout.setVisibility(View.GONE);
			}
		}
	}
	public void startLoading(){
		state=STARTLOADING;
		changeFootview();
		DebugUtil.i(TAG, "STARTLOADING");
	}
	public void onLoadingComplete(){
		state=LOADINGCOMPLETE;
		isloading=false;
		changeFootview();
	}
	/**
	 * Unlike the other two end states, this leaves isloading set. isCanStartLoading also refuses
	 * new loads in this state.
	 */
	public void onLoadingNoMore(){
		state=LOADINGNOMORE;
		changeFootview();
	}
	public void onLoadingFaild(){
		state=LOADINGFAILD;
		isloading=false;
		changeFootview();
	}
	public interface OnLoadingListener{
		public void onLoading(MyMultiColumnListView listView);
	}
	@Override
	public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
		if (mOnScrollListener != null)
        {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			View lastItemView = view.getChildAt(view.getChildCount() - 1);
			try {
				if (view.getBottom() == lastItemView.getBottom()&&isCanStartLoading()) {
					// isloading is set before startLoading, which calls onLoading
					// synchronously. onLoadingComplete and onLoadingFaild clear it again.
					if(!isloading){
						isloading=true;
						startLoading();
					}
				}
			} catch (Exception e){
				
				e.printStackTrace();
			}
		}
	}
	/**
	 * Outside listener stored by setOnScrollListener; it receives the forwarded scroll state
	 * changes.
	 */
	private OnScrollListener mOnScrollListener=null;
	@Override
	public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	    if (backtopbn!=null&&firstVisibleItem==0) {
			backtopbn.setVisibility(View.GONE);
		}
		
		// Without both a position listener and a panel, only the back-to-top check runs.
		if (mPositionChangedListener == null)
		return;
		if(mScrollBarPanel == null)
		return;
		if (mPositionChangedListener != null && mScrollBarPanel != null)
        {
        	if (totalItemCount > 0)
        	{
				int mScrollbarWidth = getVerticalScrollbarWidth();
				// Thumb size and offset are scaled to the view height. Example: height 1000,
				// extent 200, range 1000, offset 400 gives thumb 200 and offset
				// round(800*400/800)=400, so the centre y is 400+100=500.
				int mThumbHeightz = Math.round((float)getMeasuredHeight() * computeVerticalScrollExtent() / computeVerticalScrollRange());
				int mThumbOffset = Math.round((float)(getMeasuredHeight() - mThumbHeightz) * computeVerticalScrollOffset() / (computeVerticalScrollRange()- computeVerticalScrollExtent()));
				
                int thumbHeight = mThumbHeightz;
                int thumbOffset = mThumbOffset;
                
        		// A thumb shorter than twice the scrollbar width is counted as that tall before
        		// its centre is taken.
        		int h = mScrollbarWidth * 2;
            	if (thumbHeight < h)
                {
                    thumbHeight = h;
                }
            	
                int y = thumbOffset + (thumbHeight / 2);
                
                // While the last reported position is 0, the panel is hidden whenever the centre
                // lies within the first ignored view's height. mLastPosition starts at -1, so this
                // applies only after position 0 has been reported.
                if(mLastPosition == 0){
                	if(y<=getIgnoredViewHeight())
                	{
                		isScrollBarVisible=false;
                		mScrollBarPanel.setVisibility(View.GONE);
                	}else{
                		isScrollBarVisible=true;
                	}
                	
                	
                }
                
                // Keeps a panel centred on y inside the view. With panel height 100 and view
                // height 1000, y stays between 50 and 950.
                if (y < mScrollBarPanel.getMeasuredHeight() / 2)
                    y = mScrollBarPanel.getMeasuredHeight() / 2;
                if (y > view.getHeight() - mScrollBarPanel.getMeasuredHeight() / 2)
                    y = view.getHeight() - mScrollBarPanel.getMeasuredHeight() / 2;
                
                // Finds the child whose top and bottom strictly enclose y and adds
                // firstVisibleItem to get its adapter position. The listener fires only when that
                // position changes. If no child holds y, the old position is kept.
                int count=getChildCount();
                for ( int i = 0 ; i < count ; i ++ )
                {
                	View temp = getChildAt(i);
                    if (temp != null)
                    {
                        if (y > temp.getTop() && y < temp.getBottom())
                        {
                            if (mLastPosition != firstVisibleItem + i){
                                mLastPosition = firstVisibleItem + i;
								mPositionChangedListener.onPositionChanged(this, mLastPosition, mScrollBarPanel);
                                measureChild(mScrollBarPanel, mWidthMeasureSpec, mHeightMeasureSpec);	
                                }
                            break;
                        }
                    }
                }
                // Centres the panel on y and right-aligns it against the scrollbar. onLayout
                // reuses mScrollBarPanelPosition, so a relayout keeps the panel in place.
                this.mScrollBarPanelPosition = y - mScrollBarPanel.getMeasuredHeight() / 2 ;
                int l = getMeasuredWidth() - mScrollBarPanel.getMeasuredWidth() - getVerticalScrollbarWidth();
                mScrollBarPanel.layout(l,this.mScrollBarPanelPosition,l + mScrollBarPanel.getMeasuredWidth(),this.mScrollBarPanelPosition + mScrollBarPanel.getMeasuredHeight());
                mScrollBarPanel.setPadding(5,5,5,5);
            }
        }
	}
	public void setOnPositionChangedListener(
			OnPositionChangedListener onPositionChangedListener) {
		mPositionChangedListener = onPositionChangedListener;
	}
	

	private View mScrollBarPanel;
	private int mLastPosition = -1;
	private int mScrollBarPanelPosition;
	private Animation mOutAnimation;
	private Animation mInAnimation;
	private final Handler mHandler = new Handler();
    /**
     * Posted from awakenScrollBars to start the out animation after the scrollbar delay. It is
     * removed on detach.
     */
    private final Runnable mScrollBarPanelFadeRunnable = new Runnable()
    {
        public void run()
        {
            if (mOutAnimation != null)
            {
                mScrollBarPanel.startAnimation(mOutAnimation);		
            }
        }
    };
	   /**
	    * Always registers this with the base class so the footer and panel logic keep running. Any
	    * other listener is stored for forwarding; passing this leaves the stored one unchanged.
	    */
	   @Override
	    public void setOnScrollListener(final OnScrollListener onScrollListener)
	    {
	    	if (onScrollListener != this)
	    	{
	    	    mOnScrollListener = onScrollListener;
	    	}
	    	super.setOnScrollListener(this);
	    }
	    
	    /**
	     * The panel starts hidden and is never added as a child. onMeasure, onLayout and
	     * dispatchDraw handle it by hand.
	     */
	    public void setScrollBarPanel(View scrollBarPanel)
	    {
	        this.mScrollBarPanel = scrollBarPanel;
	        mScrollBarPanel.setVisibility ( View.GONE  );
	        requestLayout();
	    }
	    
	    /**
	     * Inflated against this list for its layout params but not attached to it.
	     */
	    public void setScrollBarPanel(int scrollBarPanelLayoutId)
	    {
	        setScrollBarPanel(LayoutInflater.from(getContext()).inflate(scrollBarPanelLayoutId, this, false));
	    }
	    
	    public View getScrollBarPanel()
	    {
	        return this.mScrollBarPanel;
	    }
	    
	    /**
	     * When the base class shows the scrollbars and a panel exists, a hidden panel appears with
	     * the in animation unless isScrollBarVisible is false. The fade is re-queued startDelay ms
	     * ahead each time, so continued scrolling keeps postponing it.
	     */
	    protected boolean awakenScrollBars(int startDelay, boolean invalidate)
	    {
	        boolean isAnimationPlayed = super.awakenScrollBars(startDelay, invalidate);
	        if (isAnimationPlayed && this.mScrollBarPanel != null)
	        {
	            if ( this.mScrollBarPanel.getVisibility() ==  View.GONE  )
	            {
	            	if(isScrollBarVisible){
	            		this.mScrollBarPanel.setVisibility ( View.VISIBLE );
	                    if (this.mInAnimation != null)
	                    {
	                        this.mScrollBarPanel.startAnimation(this.mInAnimation);
	                    }
	            	}
	            }
	            this.mHandler.removeCallbacks(mScrollBarPanelFadeRunnable);
	            this.mHandler.postAtTime(mScrollBarPanelFadeRunnable, AnimationUtils.currentAnimationTimeMillis() + startDelay);
	        }
	        
	        return isAnimationPlayed;
	    }
	    
		@Override
	    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	    {
	        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
	        if(mScrollBarPanel != null && getAdapter() != null)
	        {
	        	mWidthMeasureSpec = widthMeasureSpec;
	        	mHeightMeasureSpec = heightMeasureSpec;
	        	measureChild(mScrollBarPanel, widthMeasureSpec,heightMeasureSpec);
	        }
	    }
	    
	    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	    {
	    	// An exception from the base layout is printed and ignored, so the panel is still
	    	// placed.
	    	try
	    	{
	    		super.onLayout(changed, left, top, right, bottom);
	    	}
	    	catch(Exception e)
	    	{
	    		e.printStackTrace();
	    	}   	 
	        if(mScrollBarPanel != null)
	        {
	            int l = getMeasuredWidth() - mScrollBarPanel.getMeasuredWidth() - getVerticalScrollbarWidth();
	            mScrollBarPanel.layout(l,this.mScrollBarPanelPosition,l + mScrollBarPanel.getMeasuredWidth(),this.mScrollBarPanelPosition + mScrollBarPanel.getMeasuredHeight());
	            mScrollBarPanel.setPadding(5,5,5,5);
	        }
	    }
	    
	    /**
	     * Draws the panel after the list content so it sits on top, and only while it is VISIBLE.
	     */
	    protected void dispatchDraw(Canvas canvas)
	    {
	        super.dispatchDraw(canvas);
	        if (mScrollBarPanel != null && mScrollBarPanel.getVisibility() == View.VISIBLE)
	        {
	            drawChild(canvas, mScrollBarPanel, getDrawingTime());
	        }
	    }

	    @Override
	    public void onDetachedFromWindow()
	    {
	        super.onDetachedFromWindow();
	        this.mHandler.removeCallbacks(mScrollBarPanelFadeRunnable);
	    }
	    
	    /**
	     * Only the first added view counts. Its height is the zone near the top in which onScroll
	     * hides the panel.
	     */
	    private List<View> mIgnoredViews=new ArrayList<View>();
	    private int getIgnoredViewHeight(){
	    	if(mIgnoredViews!=null&&mIgnoredViews.size()>0)
	    	return mIgnoredViews.get(0).getHeight();
	    	else
	    	return 0;
	    }
	    public void addIgnoredView(View v){
	    	if(!mIgnoredViews.contains(v))
	    	mIgnoredViews.add(v);
	    }
	    public void removeIgnoredView(View v){
	    	mIgnoredViews.remove(v);
	    }
}
