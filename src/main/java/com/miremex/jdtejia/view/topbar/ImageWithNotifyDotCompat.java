/*
 * Places an icon and a small notification dot side by side in a horizontal LinearLayout, with the
 * dot pulled back over the icon so the pair takes only the icon's width. Resources for both come
 * from XML attributes and fall back to the user icon and a red round drawable. The icon image can
 * be replaced later through setImageBitmap. The dot's visibility holds the notification state,
 * toggled by showNotification and clearNotification.
 */
package com.miremex.jdtejia.view.topbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.miremex.jdtejia.R;

public class ImageWithNotifyDotCompat extends LinearLayout {

    private ImageViewClickable ivIcon;

    private View ivNotifyDot;

    private int iconSrc;

    private int notifyDotSrc;

    private int width;
    private int height;

    private static final String TAG = "ImageViewOfNotifyDot";

    public ImageWithNotifyDotCompat(Context context) {
        this(context, null);
    }

    public ImageWithNotifyDotCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initAttrs must run first, because initViews reads iconSrc and notifyDotSrc.
        initAttrs(attrs);
        initViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.d(TAG,"widthMeasureSpec:"+MeasureSpec.getSize(widthMeasureSpec)+",heightMeasureSpec:"+MeasureSpec.getSize(heightMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stores the raw sizes from the parent's specs regardless of their mode, so these can
        // differ from getMeasuredWidth and getMeasuredHeight.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.ImageWithNotifyDotCompat);
        iconSrc = a.getResourceId(0,
                R.drawable.miremex_topbar_user_icon_xhdpi);
        notifyDotSrc = a.getResourceId(1,
                R.drawable.round_red);
        a.recycle();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        ivIcon = new ImageViewClickable(getContext());
        ivIcon.setId(-1);
        ivIcon.getId();
        ivNotifyDot = new View(getContext());
        LayoutParams iconLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 10 dp in pixels, used for both sides of the dot. At density 2.0 this is 20 px, and a
        // negative left margin of the same size keeps the dot from adding any width to the row.
        int notifyDotSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10,getResources().getDisplayMetrics());
        LayoutParams notifyDotLayoutParams = new LayoutParams(notifyDotSize,notifyDotSize);
        // 负边距让提示点叠在图标右上角
        notifyDotLayoutParams.leftMargin=-notifyDotSize;
        addView(ivIcon, iconLayoutParams);
        addView(ivNotifyDot,notifyDotLayoutParams);
        ivIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), iconSrc));
        ivNotifyDot.setBackgroundResource(notifyDotSrc);
    }

    public void setImageBitmap(Bitmap bm) {
        ivIcon.setImageBitmap(bm);
    }

    public void showNotification() {
        ivNotifyDot.setVisibility(View.VISIBLE);
    }

    public void clearNotification() {
        // INVISIBLE keeps the dot's layout slot, so showing and hiding it never shifts the icon.
        ivNotifyDot.setVisibility(View.INVISIBLE);
    }
}
