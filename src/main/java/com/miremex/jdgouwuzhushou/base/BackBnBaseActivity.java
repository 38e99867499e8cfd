/*
 * Base activity that wraps a subclass's layout in a shared screen with a title, a back button, a
 * right-hand button and a check box. onCreate installs that frame, wires the back button to
 * finish() and wires the right button to clickRightbn(), which subclasses override. Subclasses
 * then call setContentLayout or addContentLayout after super.onCreate to inflate their own layout
 * into the content area. Every touch that reaches the window is also fed to a GestureDetector. A
 * fast left-to-right swipe calls flingleft(), which finishes the activity unless a subclass
 * overrides it.
 */
package com.miremex.jdgouwuzhushou.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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

public class BackBnBaseActivity extends Activity implements View.OnTouchListener {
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
		setContentView(R.layout.main_backbnbaseactivity);
		// The detector has to exist before any touch arrives, because dispatchTouchEvent uses it
		// without a null check.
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
	 * Empty hook called when the right button is clicked; subclasses override it.
	 */
	public void clickRightbn(){}
	/**
	 * Makes the right button visible as well as setting its label; a subclass that calls neither
	 * overload leaves the button as the layout defines it.
	 */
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
	 * Inflated with no parent, so the root gets explicit match-parent width and height before it
	 * is added to the content area. Each call adds another child, and contentView points to the
	 * newest one.
	 */
	public void addContentLayout(int resId){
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
	 * Overloads Activity.setTitle with a String parameter and writes to the bar's title view, not
	 * the window title. It works only after onCreate has found that view.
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
			// A fling counts only if it moves more than 120 px across, faster than 1000 px/s
			// across, with under 120 px of vertical drift. For example, x 40→300 and y 500→540 is
			// 260 px to the right with 40 px of drift, so with enough speed flingleft() runs; a
			// right-to-left swipe is only logged.
			if(e1.getX()-e2.getX() > 120
					&& Math.abs(velocityX) > 1000
					&& Math.abs(e1.getY()-e2.getY())<120){
				DebugUtil.i("gd", "left");// left
			}else if(e2.getX() - e1.getX() > 120
					&& Math.abs(velocityX) > 1000
					&& Math.abs(e1.getY()-e2.getY())<120){
				flingleft();
			}	
			// Returns true for every fling, whether or not it met the thresholds.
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
	 * Does the same as addContentLayout.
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
	public void flingleft(){
		finish();
	}
	public CheckBox  getCheckbox() {
		return check_box;
	}
	public void setCheckboxtext(String text) {
		check_box.setText(text);
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gd.onTouchEvent(event);
	}



	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every event goes to the detector before normal dispatch, so swipes are seen even when a
		// child view consumes the touch. The detector's result is ignored, and dispatch goes on as
		// usual.
		gd.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
}
