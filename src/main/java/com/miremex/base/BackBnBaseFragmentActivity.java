/*
 * Top-bar base like the plain activity, but built on FragmentActivity so subclasses can host
 * support fragments. onCreate sets the shared layout, tints the status bar and wires the back and
 * right buttons; setContentLayout then adds the subclass layout to the content frame. Every touch
 * also feeds a gesture detector whose left-to-right fling can finish the screen. Resume and pause
 * are reported to two analytics agents, and there are no error, empty or loading overlays.
 */
package com.miremex.base;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.ConfigUtil;
import com.miremex.library.DebugUtil;
import com.miremex.library.SystemBarTintManager;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

public class BackBnBaseFragmentActivity extends FragmentActivity implements View.OnTouchListener {
    private final String TAG = "BackBnBaseFragmentActivity";
    protected SystemBarTintManager mTintManager;
    private FrameLayout ly_content;
    private TextView title;
    private ImageView backbn;
    private ImageView rightbn;
    private CheckBox check_box;
    private GestureDetector gd;
    private View contentView;
    /**
     * Set to true in onCreate; together with the ConfigUtil setting it decides whether flingRight
     * finishes the screen.
     */
    private boolean canSwipeBack;
    private ConfigUtil configUtil;

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(BackBnBaseFragmentActivity.this);
        TCAgent.onPause(BackBnBaseFragmentActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(BackBnBaseFragmentActivity.this);
        TCAgent.onResume(BackBnBaseFragmentActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, which search this shared layout.
        setContentView(R.layout.main_backbnbaseactivity);
        // The translucent status flag exists only from API 19, hence the version check before the
        // tint manager colours the status area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintResource(com.miremex.library.R.color.barcolor);

        canSwipeBack = true;
        gd = new GestureDetector(BackBnBaseFragmentActivity.this, new GestureDetectorListener());
        ly_content = (FrameLayout) findViewById(com.miremex.library.R.id.backbn_baselayout);
        title = (TextView) findViewById(R.id.title_barsetting);
        backbn = (ImageView) findViewById(R.id.back_bn_barsetting);
        rightbn = (ImageView) findViewById(R.id.right_bn_barsetting);
        configUtil = ConfigUtil.getInstance(getApplicationContext());
        // Here the back button finishes directly, with no overridable hook in between.
        backbn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right button keeps its layout visibility here, and its tap goes to the clickRightbn
        // hook.
        rightbn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickRightbn();
            }
        });
    }

    public boolean isCanSwipeBack() {
        return canSwipeBack;
    }

    public void setCanSwipeBack(boolean canSwipeBack) {
        this.canSwipeBack = canSwipeBack;
    }

    public void clickRightbn() {

    }

    /**
     * Makes the right button visible and sets its drawable.
     */
    public void setRightbnImage(int resID) {
        if (rightbn != null) {
            rightbn.setVisibility(View.VISIBLE);
            rightbn.setImageResource(resID);
        }
    }

    /**
     * Sets or clears only the translucent-status bit, leaving other window flags unchanged, then
     * writes the attributes back to the window.
     */
    @TargetApi(19)
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Inflates without a parent, so full-size params are set explicitly before the view is added
     * to the content frame.
     */
    public void setContentLayout(int resId) {
        LayoutInflater flater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        contentView = flater.inflate(resId, null);
        ViewGroup.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(params);
        if (ly_content != null) {
            ly_content.addView(contentView);
        }
    }

    /**
     * A String overload beside Activity.setTitle(CharSequence); it writes to the bar's TextView.
     */
    public void setTitle(String titlename) {
        title.setText(titlename);
    }

    public void setCheckboxVisiable(boolean isvisiable) {
        if (check_box != null) {
            if (isvisiable) {
                check_box.setVisibility(View.VISIBLE);
            } else {
                check_box.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Right-to-left fling only logs; subclasses override it to react.
     */
    public void flingleft() {
        DebugUtil.i(TAG, "flingleft");
    }

    /**
     * Left-to-right fling finishes only if swipe-back is allowed here and enabled in ConfigUtil.
     */
    public void flingRight() {
        DebugUtil.i(TAG, "flingRight");
        if (canSwipeBack && configUtil.IsSwipeBack()) {
            finish();
        }
    }

    public CheckBox getCheckbox() {
        return check_box;
    }

    public void setCheckboxtext(String text) {
        if (check_box != null) {
            check_box.setText(text);
        }
    }

    class GestureDetectorListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        /**
         * Needs over 120 px of horizontal travel, over 1000 px/s, and under 120 px of vertical
         * drift. Example: x from 50 to 250 at 1200 px/s with 30 px drift runs flingRight. Every
         * fling returns true.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Fast, mostly horizontal swipe: right-to-left or left-to-right
            if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 1000
                    && Math.abs(e1.getY() - e2.getY()) < 120)
                flingleft();
            else if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 1000
                    && Math.abs(e1.getY() - e2.getY()) < 120) {
                flingRight();
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return gd.onTouchEvent(event);
    }

    /**
     * Every touch goes to the detector before normal dispatch, and its result is ignored, so
     * children still receive each event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gd.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
