/*
 * Measures itself from a fixed icon size plus its text bounds and paints everything in onDraw.
 * Each frame draws the icon and the text twice, first in the off colour and then in the tab
 * colour, with complementary alphas taken from mAlpha. setIconAlpha only stores the fraction and
 * invalidates, so it can be called on every animation step.
 */
package com.miremex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.miremex.jdgouwuzhushou.R;

/**
 * A bottom tab: an icon above a text. setIconAlpha(0) draws both in grey, setIconAlpha(1) in the
 * tab colour, and values between blend the two, so a tab can fade in while another fades out.
 * Attributes (app namespace): tabIcon, tabText, tabTextSize, tabColor.
 */
public class ChangeColorIconWithText extends View {

    private static final int COLOR_OFF = 0xFF555555;

    private int mColor = 0xFFD6262E;
    private Drawable mIcon;
    private String mText = "";
    private float mAlpha = 0;

    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect mTextBound = new Rect();
    private int mIconSize;

    public ChangeColorIconWithText(Context context) {
        this(context, null);
    }

    public ChangeColorIconWithText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults of 12sp text and a 24dp icon, converted to pixels for this screen. tabTextSize
        // can override the text size, but the icon size stays fixed.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        mIconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChangeColorIconWithText);
        mIcon = a.getDrawable(R.styleable.ChangeColorIconWithText_tabIcon);
        // Keeps mText at the empty string when the attribute is absent, so the bounds below are
        // measured on a real string.
        if (a.hasValue(R.styleable.ChangeColorIconWithText_tabText)) {
            mText = a.getString(R.styleable.ChangeColorIconWithText_tabText);
        }
        textSize = a.getDimension(R.styleable.ChangeColorIconWithText_tabTextSize, textSize);
        mColor = a.getColor(R.styleable.ChangeColorIconWithText_tabColor, mColor);
        a.recycle();

        mTextPaint.setTextSize(textSize);
        // The text bounds are measured only once, here, and both onMeasure and onDraw rely on
        // them.
        mTextPaint.getTextBounds(mText, 0, mText.length(), mTextBound);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = Math.max(mIconSize, mTextBound.width()) + getPaddingLeft() + getPaddingRight();
        int height = mIconSize + mTextBound.height() + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the wanted size unless the parent's spec is EXACTLY or an AT_MOST
        // smaller than it.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // ceil rounds any non-zero fraction up, e.g. 0.5 gives 128 and 0.001 gives 1, so the
        // coloured layer shows at once. The two alphas always add up to 255.
        int alpha = (int) Math.ceil(255 * mAlpha);
        int contentHeight = mIconSize + mTextBound.height();
        int top = (getHeight() - contentHeight) / 2;

        if (mIcon != null) {
            int left = (getWidth() - mIconSize) / 2;
            mIcon.setBounds(left, top, left + mIconSize, top + mIconSize);
            // The SRC_IN filter paints the whole icon in one colour while its shape comes from the
            // drawable's own alpha. Filter and alpha are set again before each of the two passes
            // because both passes use the same drawable.
            mIcon.setColorFilter(new PorterDuffColorFilter(COLOR_OFF, PorterDuff.Mode.SRC_IN));
            mIcon.setAlpha(255 - alpha);
            mIcon.draw(canvas);
            mIcon.setColorFilter(new PorterDuffColorFilter(mColor, PorterDuff.Mode.SRC_IN));
            mIcon.setAlpha(alpha);
            mIcon.draw(canvas);
        }

        float x = (getWidth() - mTextBound.width()) / 2f;
        // y is the text baseline, placed one text height below the icon's bottom edge.
        float y = top + mIconSize + mTextBound.height();
        mTextPaint.setColor(COLOR_OFF);
        mTextPaint.setAlpha(255 - alpha);
        canvas.drawText(mText, x, y, mTextPaint);
        mTextPaint.setColor(mColor);
        mTextPaint.setAlpha(alpha);
        canvas.drawText(mText, x, y, mTextPaint);
    }

    /**
     * 0 is the plain tab, 1 the selected one.
     */
    public void setIconAlpha(float alpha) {
        mAlpha = alpha;
        invalidate();
    }
}
