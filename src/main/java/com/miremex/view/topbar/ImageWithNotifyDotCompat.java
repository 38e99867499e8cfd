/*
 * Shows an icon with a small dot over its top right corner, using a horizontal LinearLayout of two
 * children. The constructor reads the icon and dot resource ids from the attributes and then
 * builds both children; the dot's negative left margin pulls it back over the icon's right edge.
 * showNotification and clearNotification toggle the dot, which is visible from construction until
 * it is cleared.
 */
package com.miremex.view.topbar;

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

/**
 * 带有右上红点提示的图片
 */
public class ImageWithNotifyDotCompat extends LinearLayout {
    private static final String TAG = "ImageViewOfNotifyDot";

    private ImageViewClickable ivIcon;
    private View ivNotifyDot;

    //控件宽高
    private int width;
    private int height;

    //图片源
    private int iconSrc;
    private int notifyDotSrc;

    public ImageWithNotifyDotCompat(Context context) {
        this(context, null);
    }

    public ImageWithNotifyDotCompat(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttrs(attrs);
        initViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        Log.d(TAG, "widthMeasureSpec:" + MeasureSpec.getSize(widthMeasureSpec) + ",heightMeasureSpec:" + MeasureSpec.getSize(heightMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // These hold the size part of the incoming measure specs, which is the parent's offer, not
        // the measured result.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
    }

    private void initAttrs(AttributeSet attributeSet) {
        TypedArray ta = getContext().obtainStyledAttributes(attributeSet, R.styleable.ImageWithNotifyDotCompat);

        // Defaults apply when an attribute is missing or attrs is null.
        iconSrc = ta.getResourceId(0, R.drawable.miremex_topbar_user_icon_xhdpi);
        notifyDotSrc = ta.getResourceId(1, R.drawable.round_red);

        ta.recycle();
    }

    private void initViews() {
        setOrientation(LinearLayout.HORIZONTAL);

        ivIcon = new ImageViewClickable(getContext());
        ivIcon.setId(View.NO_ID);
        ivIcon.getId();
        ivNotifyDot = new View(getContext());

        //布局
        LayoutParams lpIcon = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);


        // 10dp converted to pixels, for example 20 px at density 2.0, and used as both the width
        // and the height of the dot.
        int dotStartX = 10;
        dotStartX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dotStartX, getResources().getDisplayMetrics());
        LayoutParams lpNotifyDot = new LayoutParams(dotStartX, dotStartX);
        // A negative margin equal to the dot's width shifts it onto the icon's rightmost 10dp, so
        // the row is no wider than the icon alone.
        lpNotifyDot.leftMargin = 0 - dotStartX;


        /**
         * addView()时添加了LayoutParams后，这个LayoutParams在设置view的width和height时
         * 只会完全参考LayoutParams中的值，而不需要考虑通过measure返回来的控件大小。这
         * 时，如果使用setLayoutParams中的值，则需要直接代入的都是像素值。
         */
        addView(ivIcon, lpIcon);
        addView(ivNotifyDot, lpNotifyDot);

        ivIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), iconSrc));


        // The dot is a plain View, so its background drawable stretches to fill the 10dp square.
        ivNotifyDot.setBackgroundResource(notifyDotSrc);

    }


    public void setImageBitmap(Bitmap bitmap) {
        ivIcon.setImageBitmap(bitmap);
    }

    public void showNotification() {
        ivNotifyDot.setVisibility(View.VISIBLE);
    }

    public void clearNotification() {
        // INVISIBLE keeps the dot's slot, and because its margin cancels its width, the layout
        // does not shift either way.
        ivNotifyDot.setVisibility(View.INVISIBLE);
    }

}
