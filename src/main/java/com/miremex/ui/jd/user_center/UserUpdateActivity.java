/*
 * Lets a user fill in a nickname and email, checks both against regular expressions, and sends
 * them to AppDataHelper.UserUpdate along with the username from the launching intent. Tapping
 * submit shows a progress dialog and passes the handler along. AppDataHelper's reply message
 * closes that dialog and then does one of three things: marks a field with an error, shows a
 * toast, or on success sets the stored login state, returns result code 1 and finishes.
 */
package com.miremex.ui.jd.user_center;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.AppDataHelper;
import com.miremex.library.DebugUtil;
import com.miremex.library.UserDataUtil;
import com.miremex.library.widget.MyProgressDialogA5Style;
import com.miremex.util.UIHelper;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;
import com.tendcloud.appcpa.TalkingDataAppCpa;

public class UserUpdateActivity extends BackBnBaseActivity {
	
	private MaterialEditText nickname;
	private MaterialEditText email;
	private Button submitbn;
	private final String nickNameRegexp = "^[a-zA-Z\\d_\\u4e00-\\u9fa5]{2,16}$";//不包括特殊字符
	private final String emailRegexp = "^[0-9a-zA-Z][a-zA-Z0-9\\._-]{1,}@[a-zA-Z0-9-]{1,}"
            + "[a-zA-Z0-9]\\.[a-zA-Z\\.]{1,}[a-zA-Z]$";
	private AppDataHelper appdatahelper;
	private String username;
	private String platform;
	private String headimage;
	private UserDataUtil userdata;
	private MyProgressDialogA5Style pgdialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.activity_user_update);
		setTitle("完善资料");
		appdatahelper  = AppDataHelper.getAppDataHelper(getApplicationContext());
		username = getIntent().getStringExtra("username");
		platform = getIntent().getStringExtra("platform");
		headimage = getIntent().getStringExtra("headimage");
		userdata = new UserDataUtil(getApplicationContext());
		initViewID();
		setListener();
	}
	private void initViewID() {
		nickname = (MaterialEditText) findViewById(R.id.nickname_et_userupdate);
		nickname.addValidator(new RegexpValidator(getResources().getString(R.string.nicknamewarn), nickNameRegexp));
		email = (MaterialEditText) findViewById(R.id.email_et_userupdate);
		email.addValidator(new RegexpValidator(getResources().getString(R.string.emailwarn), emailRegexp));
		submitbn = (Button) findViewById(R.id.submit_bn_userupdate);
	}
	private void setListener() {
		submitbn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String nicknamevalue = nickname.getEditableText().toString();
				String emailvalue = email.getEditableText().toString();
				// The && short-circuits, so when the nickname fails the email is not validated and
				// only the nickname error appears.
				if(nickname.validate()&&email.validate()){
					showPGDialog();
					appdatahelper.UserUpdate(username, nicknamevalue, emailvalue, handler);
				}
			}
		});
	}

    private void showPGDialog() {
    	pgdialog = new MyProgressDialogA5Style(this,"提交中...");
    	pgdialog.show();
    }
	
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every reply, error or success, closes the progress dialog before the code is
			// examined.
			if(pgdialog!=null&&pgdialog.isShowing()){
				pgdialog.dismiss();
			}
			switch (msg.what) {
			case 81:
				nickname.setError(getResources().getString(R.string.nicknameexist));
				break;
			case 82:
				email.setError(getResources().getString(R.string.emailexist));
			   break;
			case 78:
				DebugUtil.i("UserUpdateActivity", "USERUPDATESUCCESS");
				userdata.setLoginState(true);
				setResult(1);
				TalkingDataAppCpa.onRegister(username);
				finish();
				break;
			case 79:
				UIHelper.ToastMessage(getApplicationContext(), "出错了");
				break;
			case 80:
				UIHelper.ToastMessage(getApplicationContext(), "貌似网络不给力");
				break;
			default:
				break;
			}
		};
	};
}
