package com.miremex.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.miremex.library.R;

/** A spinner beside a message, in a white box. */
public class MyProgressDialog extends Dialog {

	public MyProgressDialog(Context context, String message) {
		super(context, R.style.dialog);
		setContentView(R.layout.progress_view);
		((TextView) findViewById(R.id.progress_message)).setText(message);
	}
}
