package com.miremex.library.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.miremex.library.R;

/** A spinner above a message, in a dark box. */
public class MyProgressDialogA5Style extends Dialog {

	public MyProgressDialogA5Style(Activity context, String message) {
		super(context, R.style.dialog);
		setContentView(R.layout.progress_view_a5);
		((TextView) findViewById(R.id.progress_message_a5)).setText(message);
	}
}
