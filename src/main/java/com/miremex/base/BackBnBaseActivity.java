/*
 * Base screen for activities that share a top bar and a content frame. The top bar has a title, a
 * back button, a right button and a checkbox, and a subclass inflates its own layout into the
 * frame. onCreate must run first: it sets the shared layout, looks up the bar views and tints the
 * status bar, and the later helpers use the fields it fills. A subclass adds its content once,
 * then can swap it for error or empty overlays, or lay a loading overlay over it, all built on
 * first use in the same frame. Every touch also feeds a gesture detector, so a fast rightward
 * swipe can finish the screen.
 */
package com.miremex.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.AppDataHelper;
import com.miremex.library.ConfigUtil;
import com.miremex.library.DebugUtil;
import com.miremex.library.SystemBarTintManager;
import com.miremex.library.widget.MyProgressDialogA5Style;
import com.miremex.util.GlobalContext;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

/**
 * Implementing OnTouchListener lets a subclass attach this activity to a view, so that view's
 * touches reach the same gesture detector.
 */
public class BackBnBaseActivity extends Activity implements View.OnTouchListener {
    private final String TAG = "BackBnBaseActivity";
    protected SystemBarTintManager mTintManager;
    private FrameLayout ly_content;
    private TextView title;
    private ImageView backbn;
    private ImageView rightbn;
    private RelativeLayout topBar_layout;
    private CheckBox check_box;
    private GestureDetector gd;
    private View contentView;
    private ConfigUtil configUtil;
    /**
     * Set to true in onCreate; flingRight finishes only when this flag and the swipe-back setting
     * in ConfigUtil are both true.
     */
    private boolean canSwipeBack;
    /**
     * Holds the dialog from the last showPGDialog call; it is set back to null when
     * dismissPGDialog closes a dialog that was still showing.
     */
    private MyProgressDialogA5Style pgdialog;
    /**
     * These three overlays are inflated on first use and then kept, so later show and hide calls
     * only toggle their visibility.
     */
    private View netErrorTipsView;
    private View emptyView;
    private View progressBarView;

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking for both agents; each resume here is paired with the pause
        // reported in onPause.
        MobclickAgent.onResume(BackBnBaseActivity.this);
        TCAgent.onResume(BackBnBaseActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(BackBnBaseActivity.this);
        TCAgent.onPause(BackBnBaseActivity.this);
    }

    /**
     * Filled in onCreate by casting getApplication, so the app's Application class must be
     * GlobalContext or a subclass, or the cast throws.
     */
    public GlobalContext appUtil;
    public AppDataHelper appDataHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before the findViewById calls below, which search this shared layout for the
        // bar and the content frame.
        setContentView(R.layout.main_backbnbaseactivity);
        appUtil = (GlobalContext) getApplication();
        appDataHelper = AppDataHelper.getAppDataHelper(getApplicationContext());
        // The translucent status flag exists only from KitKat (API 19), hence the check; the tint
        // manager then colours the area behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintResource(com.miremex.library.R.color.barcolor);

        canSwipeBack = true;
        configUtil = ConfigUtil.getInstance(getApplicationContext());
        gd = new GestureDetector(BackBnBaseActivity.this, new GestureDetectorListener());
        ly_content = (FrameLayout) findViewById(com.miremex.library.R.id.backbn_baselayout);
        title = (TextView) findViewById(R.id.title_barsetting);
        backbn = (ImageView) findViewById(R.id.back_bn_barsetting);
        rightbn = (ImageView) findViewById(R.id.right_bn_barsetting);
        // Stays hidden until a subclass calls setRightbnImage; INVISIBLE, unlike GONE, still keeps
        // its space in the bar.
        rightbn.setVisibility(View.INVISIBLE);
        topBar_layout = (RelativeLayout) findViewById(R.id.topbar_layout_barsetting);
        check_box = (CheckBox) findViewById(R.id.check_box);
        // The back button goes through clickLeftbn, so a subclass can override what back does; by
        // default it finishes the activity.
        backbn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickLeftbn();
            }
        });
        rightbn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickRightbn();
            }
        });
        // Swallow clicks on the top bar so they don't reach views beneath it
        topBar_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Default back action; override it to intercept the back button.
     */
    public void clickLeftbn() {
        finish();
    }

    /**
     * Empty hook run when the right button is tapped.
     */
    public void clickRightbn() {

    }

    /**
     * Makes the right button visible with the given drawable.
     */
    public void setRightbnImage(int resID) {
        if (rightbn != null) {
            rightbn.setVisibility(View.VISIBLE);
            rightbn.setImageResource(resID);
        }
    }

    /**
     * Empty hook for a right-to-left fling recognised by GestureDetectorListener.
     */
    public void flingleft() {

    }

    /**
     * Left-to-right fling: finishes only if swipe-back is allowed on this screen through
     * setCanSwipeBack and enabled in ConfigUtil.
     */
    public void flingRight() {
        DebugUtil.i(TAG, "flingRight");
        if (canSwipeBack && configUtil.IsSwipeBack()) {
            finish();
        }
    }

    /**
     * Does the same as setContentLayout. Each call overwrites contentView, so the show and hide
     * helpers act on the view added last.
     */
    public void addContentLayout(int resId) {
        LayoutInflater flater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root drops the layout's own root params, hence the MATCH_PARENT
        // params set explicitly below.
        contentView = flater.inflate(resId, null);
        ViewGroup.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(params);
        if (ly_content != null) {
            ly_content.addView(contentView);
        }
    }

    /**
     * Hides the content and shows the error overlay. The first call inflates the overlay and wires
     * its retry button, and later calls only make it visible again. A content view from
     * setContentLayout or addContentLayout must exist first.
     */
    public void showNetErrorView() {
        contentView.setVisibility(View.GONE);
        if (netErrorTipsView == null) {
            LayoutInflater flater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            netErrorTipsView = flater.inflate(R.layout.part_tipsview, null);
            ViewGroup.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            netErrorTipsView.setLayoutParams(params);
            if (ly_content != null) {
                Button retryBn = (Button) netErrorTipsView.findViewById(R.id.button_tips);
                retryBn.setVisibility(View.VISIBLE);
                retryBn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The subclass retry hook runs first, then the overlay is hidden and the
                        // content restored.
                        clickNetErrorBn();
                        hideNetErrorView();
                    }
                });
                ly_content.addView(netErrorTipsView);
            }
        } else {
            netErrorTipsView.setVisibility(View.VISIBLE);
        }
    }

    public void hideNetErrorView() {
        DebugUtil.i("hideNetErrorView");
        if (netErrorTipsView != null) {
            netErrorTipsView.setVisibility(View.GONE);
        }
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * Shares emptyView with showEmptyView: whichever runs first builds the overlay. After that
     * both only make it visible, so titles, image or button text passed in later calls are not
     * applied.
     */
    public void showEmptyViewWithBn(String mainTitle, String buttonTitle, int resID) {
        contentView.setVisibility(View.GONE);
        if (emptyView == null) {
            LayoutInflater flater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            emptyView = flater.inflate(R.layout.part_tipsview, null);
            ViewGroup.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            emptyView.setLayoutParams(params);
            TextView mainTitle_tv = (TextView) emptyView.findViewById(R.id.maintitle_tv_tips);
            TextView subTitle_tv = (TextView) emptyView.findViewById(R.id.subtitle_tv_tips);
            // This variant shows a button in place of the subtitle.
            subTitle_tv.setVisibility(View.GONE);

            mainTitle_tv.setText(mainTitle);
            ImageView imageView = (ImageView) emptyView.findViewById(R.id.imageview_tips);
            imageView.setImageResource(resID);
            if (ly_content != null) {
                Button Bn = (Button) emptyView.findViewById(R.id.button_tips);
                Bn.setText(buttonTitle);
                Bn.setVisibility(View.VISIBLE);
                Bn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickEmptyBn();
                    }
                });
                ly_content.addView(emptyView);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void clickEmptyBn() {

    }

    /**
     * Builds the same overlay with main title, subtitle and image, but wires no click listener to
     * a button.
     */
    public void showEmptyView(String mainTitle, String subTitle, int resID) {
        contentView.setVisibility(View.GONE);
        if (emptyView == null) {
            LayoutInflater flater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            emptyView = flater.inflate(R.layout.part_tipsview, null);
            TextView mainTitle_tv = (TextView) emptyView.findViewById(R.id.maintitle_tv_tips);
            TextView subTitle_tv = (TextView) emptyView.findViewById(R.id.subtitle_tv_tips);
            ImageView imageView = (ImageView) emptyView.findViewById(R.id.imageview_tips);
            imageView.setImageResource(resID);
            mainTitle_tv.setText(mainTitle);
            subTitle_tv.setText(subTitle);

            ViewGroup.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            emptyView.setLayoutParams(params);
            if (ly_content != null) {
                ly_content.addView(emptyView);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void hideEmptyView() {
        contentView.setVisibility(View.VISIBLE);
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the error and empty overlays, this leaves the content visible. On its first call the
     * spinner is added after the frame's existing children, so it draws above them.
     */
    public void showLoadingBar() {
        if (progressBarView == null) {
            LayoutInflater factory = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            progressBarView = factory.inflate(R.layout.view_circularprogressbar, null);
            ViewGroup.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            progressBarView.setLayoutParams(params);
            if (ly_content != null) {
                ly_content.addView(progressBarView);
            }
        } else {
            progressBarView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also forces the content visible, so call it before showing an error or empty overlay, or the
     * content reappears beside that overlay.
     */
    public void hideLoadingBar() {
        contentView.setVisibility(View.VISIBLE);
        if (progressBarView != null) {
            progressBarView.setVisibility(View.GONE);
        }
    }

    /**
     * Empty hook run by the error overlay's retry button, just before the overlay is hidden.
     */
    public void clickNetErrorBn() {

    }

    /**
     * Overloads Activity.setTitle(CharSequence) with a String version that writes to the bar's own
     * TextView, not the window title.
     */
    public void setTitle(String titlename) {
        title.setText(titlename);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden checkbox gives up its space in the bar.
     */
    public void setCheckboxVisiable(boolean isvisiable) {
        if (check_box != null) {
            if (isvisiable) {
                check_box.setVisibility(View.VISIBLE);
            } else {
                check_box.setVisibility(View.GONE);
            }
        }
    }

    public CheckBox getCheckbox() {
        return check_box;
    }

    public void setCheckboxtext(String text) {
        check_box.setText(text);
    }

    /**
     * Returns whether the detector consumed the event, which tells the touched view whether the
     * gesture was handled.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return gd.onTouchEvent(event);
    }

    /**
     * Every touch reaches the detector before normal dispatch, so a swipe is seen even over
     * children that consume it. The detector's result is ignored, so children still receive every
     * event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gd.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Inflates the layout without a parent, gives it full-size params and adds it to the content
     * frame, storing it as contentView for the overlay helpers.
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
     * Sets or clears only the translucent-status bit and leaves the other window flags as they
     * were. The changed attributes then have to be written back with setAttributes to take effect.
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
     * Reacts to flings only; the other callbacks are empty or return false.
     */
    class GestureDetectorListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        /**
         * A fling counts when it moves over 120 px horizontally at over 1000 px/s, with under 120
         * px of vertical drift. Example: down at x=100, up at x=300, 40 px vertical, velocityX
         * 1500 gives 200 > 120, so flingRight runs. It returns true either way.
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

    public boolean isCanSwipeBack() {
        return canSwipeBack;
    }

    /**
     * Pass false to stop the swipe gesture from closing this screen; the back button is
     * unaffected.
     */
    public void setCanSwipeBack(boolean canSwipeBack) {
        this.canSwipeBack = canSwipeBack;
    }

    /**
     * Empty public hook with no caller here.
     */
    public void complete() {

    }

    /**
     * Each call dismisses a dialog already on screen, then creates a new dialog and stores it in
     * the field.
     */
    public void showPGDialog(String title) {
        dismissPGDialog();
        pgdialog = new MyProgressDialogA5Style(this, title);
        pgdialog.show();
    }

    /**
     * Clears the field only when the dialog was still showing; a dialog already closed stays
     * referenced until the next showPGDialog replaces it.
     */
    public void dismissPGDialog() {
        if (pgdialog != null && pgdialog.isShowing()) {
            pgdialog.dismiss();
            pgdialog = null;
        }
    }

    public ImageView getRightbn() {
        return rightbn;
    }

    /**
     * Replaces only the field: the new view gets no click listener, but setRightbnImage and
     * getRightbn will act on it.
     */
    public void setRightbn(ImageView rightbn) {
        this.rightbn = rightbn;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any progress dialog still showing, since it belongs to this activity's window.
        dismissPGDialog();
    }
}
