/*
 * Shows a coupon dialog built from intent extras: the "content" text fills the message box, and
 * the coupon code and password each get a copy-to-clipboard button. A copy button is hidden when
 * its value is missing. "去使用" opens the "mallurl" extra with a view intent, and "关闭" finishes the
 * activity. All wiring happens once in onCreate, and the click listeners capture the extras read
 * there.
 */
package com.miremex.ui.quan;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.util.UIHelper;

public class ShowQuanDialogActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_quandialog);
		Intent i = this.getIntent();
		String content = i.getStringExtra("content");
		// These are final so the anonymous click listeners below can capture them; each copy
		// button copies exactly the value read here.
		final String CouponCode = i.getStringExtra("CouponCode");
		final String CouponPwd = i.getStringExtra("CouponPwd");
		Button copycodebn = (Button) findViewById(R.id.copycode_bn);
		Button copypswbn = (Button)findViewById(R.id.copypsw_bn);
		final String url = i.getStringExtra("mallurl");

		Button ok = (Button) findViewById(R.id.positiveButton);
		Button cancel = (Button) findViewById(R.id.negativeButton);
		TextView title = (TextView) findViewById(R.id.title_dialog);
		EditText message = (EditText) findViewById(R.id.message_dialog);
		ImageView img =(ImageView)findViewById(R.id.img_quandialog);
		// A null or empty password hides its button, so the password copy handler can't be reached
		// from the screen; the same rule applies to the code just below.
		if(CouponPwd==null||"".equals(CouponPwd)){
			copypswbn.setVisibility(View.GONE);
		}
		if(CouponCode==null||"".equals(CouponCode)){
			copycodebn.setVisibility(View.GONE);
		}
		// The image slot in the shared dialog layout is always hidden here, and only the title,
		// message and two buttons are used.
		img.setVisibility(View.GONE);
		title.setText("优惠券信息");
		message.setText(content);
		ok.setText("去使用");
		// The URL is parsed only on click, so the extra is read at creation but resolved when the
		// user taps.
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// FLAG_ACTIVITY_NEW_TASK has the viewer start in its own task, not stacked on this
				// dialog.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		cancel.setText("关闭");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		copycodebn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clipboard service is looked up on each click; the coupon code replaces the
                // current clipboard text, and a short toast confirms it.
                ClipboardManager cbm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cbm.setText(CouponCode);
                UIHelper.showToast(getApplicationContext(), "券码已复制到剪切板", Toast.LENGTH_SHORT);
            }
        });
		copypswbn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cbm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cbm.setText(CouponPwd);
                UIHelper.showToast(getApplicationContext(), "密码已复制到剪切板", Toast.LENGTH_SHORT);
            }
        });

	}
	
	
}
