/*
 * Draws a pager tab by painting its content twice: once fully in grey, then again in the "on"
 * colour, clipped to a strip whose width is the drawing alpha times the tab width. The mode bits
 * choose the content: icon, tinted icon, title under icon, or title alone. The owner drives the
 * colour sweep by calling setRightInLeftOut and setDrawingAlpha while the pager scrolls, and
 * setCurrent once it settles. Measuring and drawing share iconSize() and the title paint's font
 * metrics, so the measured size and the drawn layout stay in step.
 */
package com.miremex.view.TabStrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

/**
 * A tab of NeosAnimTabStrip: a title, and with the icon modes an icon above it. The part of the
 * tab given by the drawing alpha is drawn in the "on" colour, the rest in grey: the tab coming in
 * (right in, left out) fills from its left edge, the tab going out empties towards its right
 * edge, so the colour follows the pager while it scrolls. A current tab is all "on".
 */
public class NeosAnimTab extends View {

    /** draw the icon */
    public static final int MODE_ICON = 1;
    /** the icon takes the "on" colour too */
    public static final int MODE_ICON_TINT = 2;
    /** the title under the icon */
    public static final int MODE_TITLE_UNDER_ICON = 4;
    /** the title alone, centred */
    public static final int MODE_TITLE = 16;

    /**
     * Opaque grey used for the part of the tab that is not "on".
     */
    private static final int COLOR_OFF = 0xFFBBBBBB;

    /**
     * A bit set of the MODE_ constants. It starts with the title alone, and enableDrawingMode adds
     * bits to it without clearing MODE_TITLE.
     */
    private int drawingModes = MODE_TITLE;
    private String title = "";
    private Drawable icon;
    private int colorOn = 0xFF666666;
    /**
     * The share of the tab width drawn "on": 0 is all grey and 1 is all "on". Values outside this
     * range only widen or empty the clip.
     */
    private float drawingAlpha = 0;
    /**
     * Chooses which edge the "on" strip grows from: the left edge when true, the right edge when
     * false.
     */
    private boolean rightInLeftOut = true;
    private Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NeosAnimTab(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }

    public void setTitle(String title) {
        this.title = title;
        requestLayout();
        invalidate();
    }

    public void setTextSize(int unit, int size) {
        // Converts the size from the given unit to pixels with the display metrics. Icon size and
        // measurement depend on this value, so a layout pass is requested as well as a redraw.
        titlePaint.setTextSize(TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    public void setColorOn(int colorOn) {
        this.colorOn = colorOn;
        invalidate();
    }

    public void enableDrawingMode(int modes) {
        // Modes combine as bits, so several can be switched on or off in one call.
        drawingModes |= modes;
        requestLayout();
        invalidate();
    }

    public void disableDrawingMode(int modes) {
        drawingModes &= ~modes;
        requestLayout();
        invalidate();
    }

    public void setIconResId(int iconResId) {
        icon = getResources().getDrawable(iconResId);
        requestLayout();
        invalidate();
    }

    public void setCurrent(boolean current) {
        setDrawingAlpha(current ? 1.0f : 0.0f);
    }

    public void setRightInLeftOut(boolean rightInLeftOut) {
        this.rightInLeftOut = rightInLeftOut;
    }

    public void setDrawingAlpha(float drawingAlpha) {
        this.drawingAlpha = drawingAlpha;
        invalidate();
    }

    private boolean has(int mode) {
        return (drawingModes & mode) != 0;
    }

    private int iconSize() {
        // The icon is sized from the title text. The float size is cut to an int and then doubled,
        // so 14sp at density 2 (28px) gives a 56px square. With no icon mode or no icon the size
        // is 0, and the icon is neither measured nor drawn.
        return has(MODE_ICON) && icon != null ? (int) titlePaint.getTextSize() * 2 : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = titlePaint.getFontMetrics();
        // The title height is the font's ascent-to-descent span rounded up. It does not depend on
        // the title text, so an empty title still takes one line of height.
        int titleHeight = (int) Math.ceil(fm.descent - fm.ascent);
        int width = Math.max((int) Math.ceil(titlePaint.measureText(title)), iconSize());
        // With the title under the icon, the two heights stack. Otherwise icon and title share the
        // same vertical space and the taller one decides.
        int height = has(MODE_TITLE_UNDER_ICON) ? iconSize() + titleHeight : Math.max(iconSize(), titleHeight);
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The grey pass covers the whole tab. The coloured pass below paints over only the clipped
        // strip.
        drawContent(canvas, COLOR_OFF);
        // For example, a 100px tab at alpha 0.3 gives 30px "on": x 0 to 30 when entering from the
        // right, x 70 to 100 otherwise.
        float onWidth = getWidth() * drawingAlpha;
        // save/restore limits the clip to the coloured pass, so the next frame's grey pass is not
        // clipped.
        canvas.save();
        if (rightInLeftOut) {
            canvas.clipRect(0, 0, onWidth, getHeight());
        } else {
            canvas.clipRect(getWidth() - onWidth, 0, getWidth(), getHeight());
        }
        drawContent(canvas, colorOn);
        canvas.restore();
    }

    private void drawContent(Canvas canvas, int color) {
        Paint.FontMetrics fm = titlePaint.getFontMetrics();
        float titleHeight = fm.descent - fm.ascent;
        int size = iconSize();
        boolean titleUnderIcon = has(MODE_TITLE_UNDER_ICON);
        float contentHeight = titleUnderIcon ? size + titleHeight : titleHeight;
        // Centres the content block vertically. When the title is not under the icon, only the
        // title height counts here.
        float top = (getHeight() - contentHeight) / 2;

        if (size > 0) {
            int left = (getWidth() - size) / 2;
            // Under the icon, the title's block starts at the icon's top. Otherwise the icon is
            // centred on its own, in the same vertical space as the title.
            int iconTop = titleUnderIcon ? (int) top : (getHeight() - size) / 2;
            icon.setBounds(left, iconTop, left + size, iconTop + size);
            // SRC_IN keeps the icon's shape and replaces its colours with the pass colour. Setting
            // null when tinting is off removes the filter left by an earlier pass.
            icon.setColorFilter(has(MODE_ICON_TINT) ? new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN) : null);
            icon.draw(canvas);
        }
        // The title is drawn in title mode and also in title-under-icon mode, whether or not
        // MODE_TITLE is set.
        if (has(MODE_TITLE) || titleUnderIcon) {
            float titleTop = titleUnderIcon ? top + size : top;
            titlePaint.setColor(color);
            // drawText takes a baseline. Ascent is negative, so top minus ascent puts the glyph
            // tops at titleTop. The x position centres the measured text width.
            canvas.drawText(title, (getWidth() - titlePaint.measureText(title)) / 2, titleTop - fm.ascent, titlePaint);
        }
    }
}
