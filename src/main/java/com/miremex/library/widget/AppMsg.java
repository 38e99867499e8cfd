package com.miremex.library.widget;

import android.app.Activity;

import com.miremex.library.R;

/**
 * The coloured message of com.devspark.appmsg, shown at the top of an activity, with a warning
 * style besides the library's STYLE_INFO (green), STYLE_CONFIRM and STYLE_ALERT.
 */
public class AppMsg extends com.devspark.appmsg.AppMsg {
	/** Orange, for something that went wrong and can be tried again. */
	public static final Style STYLE_WARN = new Style(LENGTH_SHORT, R.color.confirm);

	public AppMsg(Activity context) {
		super(context);
	}

	public static AppMsg makeText(Activity context, CharSequence text, Style style) {
		com.devspark.appmsg.AppMsg made = com.devspark.appmsg.AppMsg.makeText(context, text, style);
		AppMsg msg = new AppMsg(context);
		msg.setView(made.getView());
		msg.setDuration(made.getDuration());
		msg.setFloating(made.isFloating());
		return msg;
	}
}
