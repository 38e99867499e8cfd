/*
 * Dialog-styled activity: onCreate loads a frame with a title, a close icon and a content
 * container. Subclasses then add their layout through setContentLayout and their heading through
 * setDialogTitle. Of the BaseDialogInterface methods, only setDialogTitle does anything here; the
 * button methods have empty bodies.
 */
package com.miremex.jdtejia.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miremex.jdtejia.R;
import com.miremex.library.Interface.BaseDialogInterface;

public class BaseDialogActivity extends Activity implements BaseDialogInterface {
	private ImageView close_iv;
	private TextView title_tv;
	private LinearLayout contentview_layout;
	private View contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_dialog);
		initViewID();
		setListener();

	}

	private void initViewID() {
		title_tv = (TextView) findViewById(R.id.title_basedialog);
		contentview_layout = (LinearLayout) findViewById(R.id.contentView_basedialog);
		close_iv = (ImageView) findViewById(R.id.close_iv_basedialog);
		// Closing the dialog just finishes the activity.
		close_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseDialogActivity.this.finish();
			}
		});
		
	}

	/**
	 * Must run after onCreate, since the container is bound there. Inflating without a parent
	 * drops the root's layout_ attributes, so width and height are set to fill instead.
	 */
	public void setContentLayout(int resId) {
		
		LayoutInflater factory = (LayoutInflater) BaseDialogActivity.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = factory.inflate(resId, null);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(params);
		if (contentview_layout != null) {
			contentview_layout.addView(contentView);
		}

	}

	/**
	 * Called by onCreate after the views are bound; it adds no listeners.
	 */
	private void setListener() {

	}

	@Override
	public void setDialogTitle(String title) {
		// Throws NullPointerException if called before onCreate binds title_tv.
		title_tv.setText(title);

	}

	@Override
	public void ClickLeftButton(View view) {

	}

	@Override
	public void ClickRightButton(View view) {

	}

	@Override
	public void hideButton() {

	}

	@Override
	public void setLeftButtonTitle(String title) {

	}

	@Override
	public void setRightButtonTitle(String title) {

	}

}
