/*
 * FragmentActivity version of the shared title-bar frame, with the same title, back button, right
 * button, check box and content area, so screens that host support fragments get the same frame.
 * onCreate builds the frame, wires the back button to finish() and wires the right button to
 * clickRightbn(). Subclasses add their layout with setContentLayout after super.onCreate. Touches
 * go to a GestureDetector as in the plain activity base, but flingleft() is empty here, so a
 * left-to-right swipe does nothing unless a subclass overrides it.
 */
package com.miremex.jdgouwuzhushou.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.DebugUtil;
import com.miremex.library.widget.MarqueTextView;

public class BackBnBaseFragmentActivity extends FragmentActivity implements View.OnTouchListener {
	private ImageView backbn;
	private LinearLayout ly_content;
	private MarqueTextView title;
	private View contentView;
	private Button rightbn;
	private CheckBox check_box;
	private GestureDetector gd;  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Installs the shared frame; the findViewById calls below depend on it.
		setContentView(R.layout.main_backbnbaseactivity);
		gd = new GestureDetector(this, new GestureDetectorListener());
		ly_content = (LinearLayout) findViewById(R.id.backbn_baselayout);
		title = (MarqueTextView) findViewById(R.id.title_backbase);
		backbn = (ImageView) findViewById(R.id.back_bn);
		check_box = (CheckBox) findViewById(R.id.check_box);
		rightbn = (Button) findViewById(R.id.right_button_bar_setting);
		backbn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rightbn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clickRightbn();
			}
		});
	}

	/**
	 * Hook for the right button; empty unless a subclass overrides it.
	 */
	public void clickRightbn(){}
	public void setRightBnText(String text){
		if (rightbn!=null) {
			rightbn.setVisibility(View.VISIBLE);
			rightbn.setText(text);
		}
	}
	public void setRightBnText(int resid){
		if (rightbn!=null) {
			rightbn.setVisibility(View.VISIBLE);
			rightbn.setText(resid);
		}
	}
	/**
	 * Inflates with no parent and gives the root match-parent size before adding it below any
	 * earlier content; contentView keeps the latest view.
	 */
	public void setContentLayout(int resId){
		LayoutInflater flater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		contentView = (View) flater.inflate(resId, null);
		android.view.WindowManager.LayoutParams l = new android.view.WindowManager.LayoutParams(
				android.view.WindowManager.LayoutParams.MATCH_PARENT, 
				android.view.WindowManager.LayoutParams.MATCH_PARENT);  
		contentView.setLayoutParams(l);
		if (ly_content != null) {  
			ly_content.addView(contentView);  
		}  	
	}
	/**
	 * Writes to the title bar's text view, not the window title, and needs onCreate to have run.
	 */
	public void setTitle(String titlename){
		title.setText(titlename);
	}
	public void setCheckboxVisiable(boolean isvisiable){
		if(check_box!=null){
			if(isvisiable){
				check_box.setVisibility(View.VISIBLE);
			}else{
				check_box.setVisibility(View.GONE);
			}
		}
	}
	class GestureDetectorListener implements GestureDetector.OnGestureListener {

		@Override
		public boolean onDown(MotionEvent arg0) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// Same thresholds as the plain base: more than 120 px across, more than 1000 px/s
			// across and under 120 px of vertical drift. A right-to-left fling is only logged, and
			// a left-to-right one calls flingleft().
			if(e1.getX()-e2.getX() > 120
					&& Math.abs(velocityX) > 1000
					&& Math.abs(e1.getY()-e2.getY())<120){
				DebugUtil.i("gd", "left");// left
			}else if(e2.getX() - e1.getX() > 120
					&& Math.abs(velocityX) > 1000
					&& Math.abs(e1.getY()-e2.getY())<120){
				flingleft();
			}	
			return true;
		}

		@Override
		public void onLongPress(MotionEvent arg0) {}

		@Override
		public boolean onScroll(MotionEvent arg0, MotionEvent arg1,
				float arg2, float arg3) {	
			return false;
		}

		@Override
		public void onShowPress(MotionEvent arg0) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent arg0) {
			return false;
		}

	}



	/**
	 * Empty swipe hook; subclasses override it to react to a left-to-right fling.
	 */
	public void flingleft(){

	}
	public CheckBox  getCheckbox() {
		return check_box;
	}
	public void setCheckboxtext(String text) {
		check_box.setText(text);
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Used when this activity is registered as a view's touch listener; it returns whether the
		// detector handled the event.
		return gd.onTouchEvent(event);
	}



	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Feeds each event to the detector before normal dispatch, so swipes over children that
		// consume touches still register.
		gd.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
}
