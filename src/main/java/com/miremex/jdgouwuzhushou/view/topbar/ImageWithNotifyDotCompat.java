/*
 * Lays out an icon and a small dot view side by side in a horizontal LinearLayout, then pulls the
 * dot back over the icon's right edge with a negative margin. Styleable attributes give the icon
 * and dot drawables, and the constructor reads them before building the views that use them. The
 * owner swaps the icon through setImageBitmap and switches the dot with showNotification and
 * clearNotification.
 */
package com.miremex.jdgouwuzhushou.view.topbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.miremex.jdgouwuzhushou.R;

public class ImageWithNotifyDotCompat extends LinearLayout {

	private static final String TAG = "ImageViewOfNotifyDot";
	private ImageViewClickable ivIcon;
	private View ivNotifyDot;
	private int iconSrc;
	private int notifyDotSrc;
	private int width;
	private int height;
	public ImageWithNotifyDotCompat(Context context) {
		this(context, null);
	}

	public ImageWithNotifyDotCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Must run before initViews, which decodes iconSrc and sets notifyDotSrc as the dot's
		// background.
		initAttrs(attrs);
		initViews();
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Log.d(TAG,"widthMeasureSpec:"+MeasureSpec.getSize(widthMeasureSpec)+",heightMeasureSpec:"+MeasureSpec.getSize(heightMeasureSpec));
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// These are the sizes the parent offers in the measure specs, not the measured result; a
		// spec in UNSPECIFIED mode can carry a size of 0.
		width=MeasureSpec.getSize(widthMeasureSpec);
		height=MeasureSpec.getSize(heightMeasureSpec);
	}

	private void initAttrs(AttributeSet attrs) {
		TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ImageWithNotifyDotCompat);
		iconSrc = ta.getResourceId(0,
				R.drawable.miremex_topbar_user_icon_xhdpi);
		// Defaults to round_red when the attribute is absent; it is applied as the dot view's
		// background, not as an image.
		notifyDotSrc = ta.getResourceId(1, R.drawable.round_red);
		ta.recycle();
	}

	/**
	 * 图标与通知红点横向排列，红点以负边距叠在图标右上。
	 */
	private void initViews() {
		setOrientation(HORIZONTAL);

		ivIcon = new ImageViewClickable(getContext());
		ivIcon.setId(-1);
		ivIcon.getId();
		ivNotifyDot = new View(getContext());
	
		LinearLayout.LayoutParams lpIcon = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// Converts 10dp to pixels and uses the result for both width and height; for example, a
		// density of 3.0 gives a 30×30 px dot.
		int notifyDotWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
				.getDisplayMetrics());
		LinearLayout.LayoutParams lpNotifyDot = new LinearLayout.LayoutParams(notifyDotWidth,
				notifyDotWidth);
		// A left margin equal to minus the dot's width moves the dot back by its full width, so it
		// covers the icon's rightmost 10dp and adds no net width (10dp − 10dp = 0).
		lpNotifyDot.leftMargin=-notifyDotWidth;  //绘制顺序在后的在上层。

		addView(ivIcon, lpIcon);
		addView(ivNotifyDot, lpNotifyDot);
		
 
		ivIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), iconSrc));
		ivNotifyDot.setBackgroundResource(notifyDotSrc);
	}
	
	
	
	/**
	 * Replaces only the icon's bitmap and leaves the dot untouched; BybTopbarCompat uses this to
	 * set the right icon.
	 */
	public void setImageBitmap(Bitmap bm){
		ivIcon.setImageBitmap(bm);
	}

	public void showNotification() {
		ivNotifyDot.setVisibility(View.VISIBLE);
	}

	public void clearNotification() {
		// With the negative margin, the dot takes no net width, so hiding it this way leaves the
		// icon where it is.
		ivNotifyDot.setVisibility(View.INVISIBLE);
	}



}
