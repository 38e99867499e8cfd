package com.miremex.library.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/** A one-line text that scrolls sideways without end when it is too long, focused or not. */
public class MarqueTextView extends TextView {

	public MarqueTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine();
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setMarqueeRepeatLimit(-1);
	}

	/** The marquee only runs in a focused text. */
	@Override
	public boolean isFocused() {
		return true;
	}
}
