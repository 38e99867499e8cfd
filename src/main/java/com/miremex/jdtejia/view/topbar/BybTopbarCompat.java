/*
 * Builds a title bar in code with a centered title text, a left menu image and a right user image
 * that carries a notification dot, all styled from XML attributes read once in the constructor.
 * The attributes are read before the child views are created, because the views take their text,
 * colors and image resources from those fields. The bar listens for clicks on all three children
 * and passes each one to a single optional OnTopbarClickListener, matching the child by reference.
 * The dot on the right image starts hidden and is shown or hidden through showUserNotification and
 * clearUserNotification.
 */
package com.miremex.jdtejia.view.topbar;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miremex.jdtejia.R;

/**
 * 顶部标题栏
 *
 */
public class BybTopbarCompat extends RelativeLayout implements View.OnClickListener {

    /**
     * Kept from the constructor for reading attributes and creating children; it is the same
     * context the superclass holds.
     */
    private Context context;

    private TextView tvTitle;
    private ImageViewClickable ivLeftMenu;
    private ImageWithNotifyDotCompat ivRightUser;

    private final static String TAG = "BybTopbarCompat";//使用类名做TAG。

    /**
     * text of title bar
     */
    String title;
    /**
     * text color of Title bar
     */
    int titleTextColor;
    /**
     * text size of title bar
     */
    float titleTextSize;
    /**
     * text color of left image button
     */
    int leftTextColor;
    /**
     * text of left image button
     */
    String leftText;
    /**
     * background of left image button
     */
    Drawable leftBackground;
    /**
     * image resource of left image button
     */
    private int leftScr;
    /**
     * text color of right image button
     */
    int rightTextColor;
    /**
     * text of right image button
     */
    String rightText;
    /**
     * background of right image button
     */
    Drawable rightBackground;
    /**
     * image resource of right image button
     */
    private int rightScr;
    /**
     * the visibility of right button
     */
    private boolean rightVisiable;

    /**
     * the default size of font
     */
    private final int defaultTextSize = 18;

    public BybTopbarCompat(Context context) {
        this(context, null);
    }

    public BybTopbarCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Order matters: initViews reads the fields that initAttrs sets, so reversing the calls
        // would build the children from unset values (null text, zero colors and resource ids).
        initAttrs(attrs);
        initViews();
    }


    private void initAttrs(AttributeSet attrs) {
        // Values are read by their position in the BybTopbarCompat styleable array. With a null
        // AttributeSet, as from the one-argument constructor, every read returns its default: null
        // strings, opaque black colors (0xFF000000), the menu and user drawables, and a visible
        // right image.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BybTopbarCompat);
        title = a.getString(0);
        titleTextColor = a.getColor(2, 0xFF000000);
        leftTextColor = a.getColor(3, 0xFF000000);
        leftText = a.getString(4);
        leftBackground = a.getDrawable(5);
        leftScr = a.getResourceId(6,
                R.drawable.miremex_topbar_leftmenu_icon_xhdpi);
        rightTextColor = a.getColor(7, 0xFF000000);
        rightText = a.getString(8);
        rightBackground = a.getDrawable(9);
        rightScr = a.getResourceId(10,
                R.drawable.miremex_topbar_user_icon_xhdpi);
        rightVisiable = a.getBoolean(11, true);
        // Returns the TypedArray to the framework, so it must not be read after this line.
        a.recycle();
    }


    @TargetApi(16)
    private void initViews() {
        tvTitle = new TextView(context);
        tvTitle.setText(title);
        // The size is a fixed 18 in scaled pixels (sp), the unit that TextView.setTextSize(float)
        // uses.
        tvTitle.setTextSize(18);
        tvTitle.setTextColor(titleTextColor);
        ivLeftMenu = new ImageViewClickable(context);
        // The resource is decoded into a bitmap, so ImageViewClickable receives a new
        // BitmapDrawable that its pressed-state tint can act on.
        ivLeftMenu.setImageBitmap(BitmapFactory.decodeResource(getResources(), leftScr));

        ivRightUser = new ImageWithNotifyDotCompat(context);
        ivRightUser.setImageBitmap(BitmapFactory.decodeResource(getResources(), rightScr));
        // All three children get View.NO_ID (-1), so onClick below tells them apart by object
        // reference and not by id.
        tvTitle.setId(-1);
        ivLeftMenu.setId(-1);
        ivRightUser.setId(-1);
        tvTitle.setOnClickListener(this);
        ivLeftMenu.setOnClickListener(this);
        ivRightUser.setOnClickListener(this);
        RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        leftLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // Converts 5 dp to pixels for the current density; at density 2.0 this gives 10 px, and
        // the cast drops any fraction.
        leftLayoutParams.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5,context.getResources().getDisplayMetrics());
        RelativeLayout.LayoutParams rightLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rightLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rightLayoutParams.rightMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5,context.getResources().getDisplayMetrics());

        RelativeLayout.LayoutParams centerLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        centerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // The order of addView sets the drawing order, so the title is drawn first and the side
        // images draw over it if a long title reaches them.
        addView(tvTitle, centerLayoutParams);
        addView(ivLeftMenu, leftLayoutParams);
        addView(ivRightUser, rightLayoutParams);
        // The dot starts INVISIBLE rather than GONE, so it keeps its slot in the right image's
        // layout.
        ivRightUser.clearNotification();

        // GONE takes the right image out of the layout entirely, and this class never makes it
        // visible again.
        if(!rightVisiable){
            ivRightUser.setVisibility(View.GONE);
        }

    }

    public void showUserNotification() {
        ivRightUser.showNotification();
    }

    public void clearUserNotification() {
        ivRightUser.clearNotification();
    }

    public void setTitle(String title) {
        this.title = title;
        tvTitle.setText(title);
    }

    public interface OnTopbarClickListener {
        void onLeftClick();

        void onRightClick();

        void onTitleClick();
    }

    /**
     * Holds one listener; a later setOnTopbarClickListener replaces it, and null stops click
     * forwarding.
     */
    private OnTopbarClickListener onTopbarClickListener = null;


    @Override
    public void onClick(View v) {
        if (v == ivLeftMenu) {
            if (onTopbarClickListener != null) {
                Log.d(TAG, "onLeftClick");
                onTopbarClickListener.onLeftClick();
            }
        } else if (v == tvTitle) {
            if (onTopbarClickListener != null) {
                Log.d(TAG, "onTitleClick");
                onTopbarClickListener.onTitleClick();
            }
        }else if(v == ivRightUser){
            if (onTopbarClickListener != null) {
                Log.d(TAG, "onRightClick");
                onTopbarClickListener.onRightClick();
            }
        }
    }

    public void setOnTopbarClickListener(OnTopbarClickListener onTopbarClickListener) {
        this.onTopbarClickListener = onTopbarClickListener;
    }
}
