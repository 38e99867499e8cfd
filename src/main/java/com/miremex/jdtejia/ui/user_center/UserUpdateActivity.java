/*
 * Collects a nickname and email to complete the profile of a user who arrived with username,
 * platform and headimage extras. Both values are checked locally, then sent through
 * AppDataHelper.UserUpdate with this activity's Handler. A progress dialog covers the request. The
 * handler closes the dialog and, depending on msg.what, either records the login state, sets a
 * result and finishes, or shows an error toast. onCreate fills the fields that the click listener
 * and the handler read, so it must run before any submit.
 */
package com.miremex.jdtejia.ui.user_center;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.miremex.jdtejia.R;
import com.miremex.jdtejia.base.BackBnBaseActivity;
import com.miremex.jdtejia.util.UIHelper;
import com.miremex.library.AppDataHelper;
import com.miremex.library.UserDataUtil;
import com.miremex.library.widget.EmailAutoCompleteTextView;
import com.miremex.library.widget.MyProgressDialogA5Style;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

public class UserUpdateActivity extends BackBnBaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.addContentLayout(R.layout.activity_user_update);
		this.setTitle("完善资料");
		appdatahelper = AppDataHelper.getAppDataHelper(getApplicationContext());
		// The three extras are read once here. username and headimage go to the update call
		// unchanged. platform is later compared with equals, so it must be present whenever a
		// success message can arrive.
		username = getIntent().getStringExtra("username");
		platform = getIntent().getStringExtra("platform");
		headimage = getIntent().getStringExtra("headimage");
		userdata = new UserDataUtil(getApplicationContext());
		initViewID();
		setListener();
	}
	
	private void initViewID() {
		this.nickname = (EditText) this.findViewById(R.id.nickname_et_userupdate);
		this.email = (EmailAutoCompleteTextView) this.findViewById(R.id.email_et_userupdate);
		this.submitbn  = (Button) this.findViewById(R.id.submit_bn_userupdate);
	}

	private void setListener() {
		this.submitbn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				String nicknamevalue = nickname.getEditableText().toString();
				String emailvalue = email.getEditableText().toString();
				// The nickname must be 2 to 16 characters, each a letter, digit, underscore or CJK
				// ideograph in U+4E00–U+9FA5. For example, "ab" passes, while "a" and "a b" fail.
				// The email is checked only when this passes, so a click shows at most one toast.
				if(!nicknamevalue.matches("^[a-zA-Z\\d_\\u4e00-\\u9fa5]{2,16}$")){
					UIHelper.ToastMessage(getApplicationContext(), "昵称格式不正确");
				}else if (!emailvalue.matches("^[0-9a-z][a-z0-9\\._-]{1,}@[a-z0-9-]{1,}[a-z0-9]\\.[a-z\\.]{1,}[a-z]$")) {
					UIHelper.ToastMessage(getApplicationContext(), "邮箱格式不正确");
				}else{
					// The dialog is shown before the call, so the handler's dismissal spans the
					// whole request.
					showPGDialog();
					appdatahelper.UserUpdate(username, nicknamevalue, emailvalue, headimage, handler);
				}
			}	
		});
	}

	private void showPGDialog() {
		pgdialog = new MyProgressDialogA5Style(this,"提交中...");
		pgdialog.show();
	}

	/**
	 * The handler is created while the activity is constructed on the main thread, so replies from
	 * the request are handled there and may touch views and the dialog.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The dialog closes for every message, including codes with no case below. Those codes
			// leave the screen open with no toast.
			if(pgdialog != null && pgdialog.isShowing()){
				pgdialog.dismiss();
			}
			switch (msg.what) {
			case 78:
				userdata.setLoginState(true);
				// Only "QQ" and "SINAWEIBO" set a platform-specific flag. Any other platform value
				// still marks the user as logged in.
				if(platform.equals("QQ")){
					userdata.setIsQQLogin(true);
				}else if(platform.equals("SINAWEIBO")){
					userdata.setIsWeiboLogin(true);
				}
				
				setResult(1);//finish之前通知上一级Activity
				// Registration is reported with the username only on this success path, before the
				// activity closes.
				TalkingDataAppCpa.onRegister(username);
				finish();
				break;
			case 79:
				UIHelper.ToastMessage(getApplicationContext(), "出错了");
				break;
			case 80:
				UIHelper.ToastMessage(getApplicationContext(), "貌似网络不给力");
				break;
			case 81:
				UIHelper.ToastMessage(getApplicationContext(), "昵称已被注册");
				break;
			case 82:
				UIHelper.ToastMessage(getApplicationContext(), "邮箱已被注册");
				break;
			}
		}
	};
	
	private UserDataUtil userdata;
	private AppDataHelper appdatahelper;
	private EditText nickname;
	private EmailAutoCompleteTextView email;
	private Button submitbn;
	private String username;
	private String headimage;
	private String platform;
	private MyProgressDialogA5Style pgdialog;
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each analytics call is paired with its counterpart in onPause below, so both SDKs see
		// the start and the end of this screen.
		TCAgent.onResume(this);
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
		MobclickAgent.onPause(this);
	}
}
