/*
 * Base screen with a title bar (marquee title, back icon, optional checkbox and right button) and
 * a container into which subclasses inflate their own layout. onCreate loads the shared frame and
 * binds its views, so the setters and setContentLayout or addContentLayout must run after
 * super.onCreate. Every touch reaching the window is also fed to a GestureDetector, and its
 * listener finishes the activity on a fast horizontal swipe to the right.
 */
package com.miremex.jdtejia.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miremex.jdtejia.R;
import com.miremex.library.DebugUtil;
import com.miremex.library.widget.MarqueTextView;

public class BackBnBaseActivity extends Activity   implements View.OnTouchListener{


    /**
     * Container inside the shared frame that receives the inflated subclass layout; it stays null
     * until onCreate binds it.
     */
    private LinearLayout ly_content;
    private MarqueTextView title;
    private ImageView backbn;
    private CheckBox check_box;
    private Button rightbn;
    private View contentView;

    /**
     * Created in onCreate and given every dispatched touch; onTouch and dispatchTouchEvent both
     * rely on it being non-null.
     */
    private GestureDetector gd;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.setContentView(R.layout.main_backbnbaseactivity);
        gd=new GestureDetector(this, new GestureDetectorListener());
        ly_content=(LinearLayout) this.findViewById(R.id.backbn_baselayout);
        title=(MarqueTextView) this.findViewById(R.id.title_backbase);
        backbn=(ImageView) this.findViewById(R.id.back_bn);
        check_box=(CheckBox) this.findViewById(R.id.check_box);
        rightbn=(Button) this.findViewById(R.id.right_button_bar_setting);
        // The back icon simply finishes the activity, the same outcome as a right swipe.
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
     * Does nothing here; the right button's click listener routes to it, so a subclass overrides
     * it to react.
     */
    public void clickRightbn(){
    	
    }
    /**
     * The button is made visible on each call, so setting a label is also what reveals it.
     */
    public void setRightBnText(String text){
    	if(rightbn!=null){
    		rightbn.setVisibility(View.VISIBLE);
    		rightbn.setText(text);
    	}
    	
    }
    public void setRightBnText(int resid){
    	if(rightbn!=null){
    		rightbn.setVisibility(View.VISIBLE);
    		rightbn.setText(resid);
    	}
    	
    }
    /**
     * Inflating with no parent drops the root's layout_ attributes, so width and height are set to
     * fill instead. If this is called before onCreate, the container is null and the view is
     * silently not added. Each call appends another view, and contentView keeps only the latest
     * one.
     */
    public void addContentLayout(int resId){
    	LayoutInflater factory = LayoutInflater.from(BackBnBaseActivity.this);
		contentView = factory.inflate(resId, null);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(params);
		if (ly_content!=null) {
			ly_content.addView(contentView);
		}
    }
    /**
     * No null check here: title is bound in onCreate, so calling this earlier throws
     * NullPointerException.
     */
    public void setTitle(String titlename){
    	title.setText(titlename);
    }
    public void setCheckboxVisiable(boolean isvisiable){
    	if(check_box!=null){
    		if (isvisiable) {
				check_box.setVisibility(View.VISIBLE);
			}else{
				check_box.setVisibility(View.GONE);
			}
    	}
    }
 
    /**
     * Called from onFling on a right swipe; a subclass can override it to change that outcome.
     */
    public void flingleft(){
    	finish();
    }
    public CheckBox getCheckbox(){
    	return check_box;
    }
    public void setCheckboxtext(String text){
    	check_box.setText(text);
    }
	/**
	 * Lets a subclass attach this activity as a view's touch listener, and returns whatever the
	 * detector reports as handled.
	 */
	@Override
    public boolean onTouch(View v, MotionEvent event) {
        return gd.onTouchEvent(event);
    }
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees every event before normal dispatch and its result is ignored. A swipe
		// is therefore detected even over child views that consume the touch, and those children
		// still get their events.
		gd.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
	
    
    
    /**
     * Same steps as addContentLayout.
     */
    public void setContentLayout(int resId){
    	LayoutInflater factory = LayoutInflater.from(BackBnBaseActivity.this);
		contentView = factory.inflate(resId, null);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(params);
		if(ly_content!=null){
			ly_content.addView(contentView);
		}
    }
    
    class GestureDetectorListener implements GestureDetector.OnGestureListener {
        
        @Override
        public boolean onDown(MotionEvent e) {
           
            
            return false;
        }
        
        @Override
        public void onShowPress(MotionEvent e) {
            
        }
        
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }
        
        @Override
        public boolean onScroll(
                MotionEvent e1, 
                MotionEvent e2,
                float distanceX,
                float distanceY
        ) {
            return false;
        }
        
        @Override
        public void onLongPress(MotionEvent e) {
        }
        
        @Override
        public boolean onFling(
                MotionEvent e1, 
                MotionEvent e2, 
                float velocityX,
                float velocityY
        ) {
        	// swipe to the right closes the page
        	if (e1.getX()- e2.getX()>120&&Math.abs(velocityX)>1000&&Math.abs(e1.getY()-e2.getY())<120 ) {
        		// A leftward swipe that meets the same limits is only logged.
        		DebugUtil.i("gd", "left");
        	}else if(e2.getX()- e1.getX()>120&&Math.abs(velocityX)>1000&&Math.abs(e1.getY()-e2.getY())<120 ){
        	      // Example: a touch down at x=100 and up at x=300, with 40 px vertical drift and
        	      // velocityX 1500, gives 200>120, 1500>1000 and 40<120, so the page closes. A 100
        	      // px move or a 130 px vertical drift would not close it.
        	      flingleft();
              
           }

            // Returning true marks the fling handled, but dispatchTouchEvent discards the value,
            // so dispatch to the views is unaffected.
            return true;
        }
    }
   
}
