/*
 * FragmentActivity counterpart of the plain back-button base screen: the same shared frame with
 * title, back icon, optional checkbox, right button and a container for the subclass layout, all
 * bound in onCreate. Touches reaching the window go through a GestureDetector. A fast rightward
 * swipe calls flingleft, which does nothing unless a subclass overrides it, so unlike the back
 * icon the swipe does not close the page by default.
 */
package com.miremex.jdtejia.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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

public class BackBnBaseFragmentActivity extends FragmentActivity  implements View.OnTouchListener{

    /**
     * Built in onCreate; both touch entry points pass their events to it.
     */
    private GestureDetector gd;
    
    private LinearLayout ly_content;
    private MarqueTextView title;
    private ImageView backbn;
    private CheckBox check_box;
    private Button rightbn;
    private View contentView;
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
        // The back icon finishes the activity; the swipe path does not.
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
     * Empty hook invoked by the right button's listener; a subclass overrides it to respond.
     */
    public void clickRightbn(){
    	
    }
    /**
     * Each call also makes the button visible, even when the label is empty.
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
     * These layout params replace the root's XML layout_ attributes, which are lost because no
     * parent is given. Before onCreate the container is null and nothing is added. Repeated calls
     * append more views, and contentView holds only the newest.
     */
    public void setContentLayout(int resId){
    	LayoutInflater factory = LayoutInflater.from(BackBnBaseFragmentActivity.this);
		contentView = factory.inflate(resId, null);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(params);
		if (ly_content!=null) {
			ly_content.addView(contentView);
		}
    }
    /**
     * Requires onCreate to have bound title; otherwise it throws NullPointerException.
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
     * Empty by default, so a rightward swipe has no effect until a subclass overrides this.
     */
    public void flingleft(){
    }
    public CheckBox getCheckbox(){
    	return check_box;
    }
    /**
     * Like setTitle, this assumes onCreate has already run.
     */
    public void setCheckboxtext(String text){
    	check_box.setText(text);
    }
	@Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector's verdict is returned to the view that uses this activity as its touch
        // listener.
        return gd.onTouchEvent(event);
    }
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The result is ignored so child views still receive every event; the detector only
		// observes.
		gd.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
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
        	// swipe to the right calls flingleft()
        	if (e1.getX()- e2.getX()>120&&Math.abs(velocityX)>1000&&Math.abs(e1.getY()-e2.getY())<120 ) {
        		// Leftward swipes within the same limits are only logged.
        		DebugUtil.i("gd", "left");
        	}else if(e2.getX()- e1.getX()>120&&Math.abs(velocityX)>1000&&Math.abs(e1.getY()-e2.getY())<120 ){
        	      // Example: with e1.x=50 and e2.x=250, vertical drift 30 and velocityX 1200, the
        	      // move is 200>120, the speed is over 1000 and the drift is under 120, so
        	      // flingleft runs.
        	      flingleft();
              
           }

            // Reported as handled: onTouch passes this on for the up event, while
            // dispatchTouchEvent discards it.
            return true;
        }
    }
}
