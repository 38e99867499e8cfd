/*
 * Builds a top bar as a RelativeLayout with a centred title, a pressable icon on the left and an
 * icon with a notification dot on the right, all configured from the BybTopbarCompat styleable
 * attributes. The constructor reads the attributes into fields first and then builds the child
 * views from them. All three children send clicks to this view's single onClick, which forwards
 * them to one optional OnTopbarClickListener. The right icon's dot starts hidden and is switched
 * by showUserNotification and clearUserNotification.
 */
package com.miremex.jdgouwuzhushou.view.topbar;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miremex.jdgouwuzhushou.R;

public class BybTopbarCompat extends RelativeLayout implements View.OnClickListener {

	private static final String TAG="BybTopbarCompat";
	
	private ImageViewClickable ivLeftMenu;
	private ImageWithNotifyDotCompat ivRightUser;
	private TextView tvTitle;
	
	private Context context;
	
	/**
	 * Read from attribute index 11 with a default of true; when false, the right icon is set GONE,
	 * so it takes no space in the layout.
	 */
	private boolean rightVisiable;
	
	/**
	 * Drawable resource id that is decoded into the left icon's bitmap; it defaults to the
	 * left-menu icon when the attribute is absent.
	 */
	private int leftScr;
	
	private int rightScr;
	
	/**
	 * Passed to TextView.setTextSize(float), which reads the value in scaled pixels (sp), so the
	 * title is 18sp.
	 */
	private final int defaultTextSize=18;
			
			
	public BybTopbarCompat(Context context) {
		// Passes a null attribute set, so each value read in initAttrs falls back to its default
		// unless the theme supplies one.
		this(context,null);
	}
	
	public BybTopbarCompat(Context context,AttributeSet attrs){
		super(context,attrs);
		this.context=context;
		// initAttrs must run before initViews, because initViews reads title, titleTextColor,
		// leftScr, rightScr and rightVisiable.
		initAttrs(attrs);
		initViews();
	}
	
	private void initAttrs(AttributeSet attrs){
		// The numeric indices are positions in the R.styleable.BybTopbarCompat array, so
		// reordering that declare-styleable changes which attribute each read returns; index 1 is
		// not read here.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BybTopbarCompat);
		title=ta.getString(0);
		titleTextColor = ta.getColor(2, Color.BLACK);
		
		leftTextColor = ta.getColor(3, Color.BLACK);
		leftText=ta.getString(4);
		leftBackground = ta.getDrawable(5);
		leftScr = ta.getResourceId(6, R.drawable.miremex_topbar_leftmenu_icon_xhdpi);
		
		rightTextColor = ta.getColor(7, Color.BLACK);
		rightText=ta.getString(8);
		rightBackground = ta.getDrawable(9);
		rightScr = ta.getResourceId(10,  R.drawable.miremex_topbar_user_icon_xhdpi);
		
		rightVisiable = ta.getBoolean(11,true);
		
		// Recycling returns the TypedArray to a shared pool, so it must not be read after this
		// line.
		ta.recycle();	//自定义的属性获取完毕
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@SuppressWarnings("deprecation")
	private void initViews(){
		tvTitle=new TextView(context);
		tvTitle.setText(title);		
		tvTitle.setTextSize(defaultTextSize);
		tvTitle.setTextColor(titleTextColor);
		ivLeftMenu=new ImageViewClickable(context);
		ivLeftMenu.setImageBitmap(BitmapFactory.decodeResource(getResources(), this.leftScr));
		ivRightUser=new ImageWithNotifyDotCompat(context);
		ivRightUser.setImageBitmap(BitmapFactory.decodeResource(getResources(),this.rightScr));
			
		
		tvTitle.setId(-1);
		ivLeftMenu.setId(-1);
		ivRightUser.setId(-1);
		
		// One listener serves all three children; onClick tells them apart by comparing object
		// references.
		tvTitle.setOnClickListener(this);
		ivLeftMenu.setOnClickListener(this);
		ivRightUser.setOnClickListener(this);
		
		RelativeLayout.LayoutParams layoutleft=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		// -1 is the value of RelativeLayout.TRUE, so this switches the rule on.
		layoutleft.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);
		layoutleft.addRule(RelativeLayout.CENTER_VERTICAL,-1);
		// Converts 5dp to pixels for the current screen; for example, a density of 2.0 gives 10.0,
		// and the cast truncates any fraction.
		layoutleft.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
		RelativeLayout.LayoutParams layoutright=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		layoutright.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
		layoutright.addRule(RelativeLayout.CENTER_VERTICAL,-1);
		layoutright.rightMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
		RelativeLayout.LayoutParams layoutcenter=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		layoutcenter.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
		
		
		addView(tvTitle,layoutcenter);
		addView(ivLeftMenu,layoutleft);
		addView(ivRightUser,layoutright);
		// INVISIBLE rather than GONE, so showing the dot later does not change the layout.
		ivRightUser.clearNotification();
		if(rightVisiable==false){
			ivRightUser.setVisibility(View.GONE);
		}
	}
	
	public void showUserNotification(){
		ivRightUser.showNotification();
	}
	
	public void clearUserNotification(){
		ivRightUser.clearNotification();
	}
	
	String title,leftText,rightText;
	Drawable leftBackground,rightBackground;
	int titleTextColor,leftTextColor,rightTextColor;
	float titleTextSize;

	/**
	 * Keeps the field and the displayed text in step.
	 */
	public void setTitle(String title){
		this.title=title;
		this.tvTitle.setText(title);
	}

	public interface OnTopbarClickListener{
	
		void onLeftClick();
		
		void onRightClick();
		
		void onTitleClick();
		
	}
	
	@Override
	public void onClick(View v) {
		// Each branch calls back only when a listener is set; with no listener, a click is neither
		// logged nor forwarded.
		if(v==ivLeftMenu){
			if(onTopbarClickListener!=null){
				Log.d(TAG, "onLeftClick");
			onTopbarClickListener.onLeftClick();
			}
		}else if(v==tvTitle){
			if(onTopbarClickListener!=null){
				Log.d(TAG, "onTitleClick");
			onTopbarClickListener.onTitleClick();
			}
		}else if(v==ivRightUser){
			if(onTopbarClickListener!=null){
				Log.d(TAG, "onRightClick");
			onTopbarClickListener.onRightClick();
			}
		}
		
	}

	/**
	 * Stays null until setOnTopbarClickListener is called; a later call replaces the earlier
	 * listener, and passing null turns the callbacks off.
	 */
	private OnTopbarClickListener onTopbarClickListener=null;
	public void setOnTopbarClickListener(OnTopbarClickListener onTopbarClickListener) {
		this.onTopbarClickListener=onTopbarClickListener;
	}
	
}
