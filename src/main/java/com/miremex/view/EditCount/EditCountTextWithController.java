/*
 * Builds its three children in code, a minus button, the count text and a plus button, in one
 * horizontal row, and handles both buttons' clicks itself. Only clicks go through the lower bound.
 * setCount applies no bound, so a caller can show any value, even one below 1.
 */
package com.miremex.view.EditCount;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A count between a − and a + button. The buttons change the count by one, never below 1, and
 * tell the listener; setCount only shows a count and tells no one. While not editable both
 * buttons are disabled.
 */
public class EditCountTextWithController extends LinearLayout implements View.OnClickListener {

    private Button btnMinus;
    private Button btnPlus;
    private TextView tvCount;
    /**
     * Starts at 1 and is shown by the constructor's setCount call, so the text is never empty.
     */
    private int count = 1;
    private OnEditCountChangedListener onEditCountChangedListener;

    public EditCountTextWithController(Context context) {
        this(context, null);
    }

    public EditCountTextWithController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        btnMinus = new Button(context);
        btnMinus.setText("-");
        tvCount = new TextView(context);
        tvCount.setGravity(Gravity.CENTER);
        tvCount.setMinEms(2);
        btnPlus = new Button(context);
        btnPlus.setText("+");
        addView(btnMinus, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(tvCount, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(btnPlus, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        btnMinus.setOnClickListener(this);
        btnPlus.setOnClickListener(this);
        setCount(count);
    }

    @Override
    public void onClick(View v) {
        // Any click not from btnPlus counts as minus. E.g. at count 1, minus gives 0, which is
        // rejected, so neither the text nor the listener changes.
        int newCount = v == btnPlus ? count + 1 : count - 1;
        if (newCount < 1) {
            return;
        }
        // The new count is shown before the listener runs, so a listener that reads the view sees
        // the new value, and one that calls setCount overrides it.
        setCount(newCount);
        if (onEditCountChangedListener != null) {
            onEditCountChangedListener.onEditCountChanged(newCount);
        }
    }

    public void setCount(int count) {
        this.count = count;
        tvCount.setText(String.valueOf(count));
    }

    /**
     * Disabled buttons stop onClick, but setCount can still change the shown count.
     */
    public void setEditable(boolean editable) {
        btnMinus.setEnabled(editable);
        btnPlus.setEnabled(editable);
    }

    public void setOnEditCountChangedListener(OnEditCountChangedListener onEditCountChangedListener) {
        // Only one listener is held. Setting another replaces it, and null stops notifications.
        this.onEditCountChangedListener = onEditCountChangedListener;
    }
}
