/*
 * Checks the form locally before making one register request: the name and the password must be
 * non-empty, and the nickname and the e-mail must match their patterns. The handler always closes
 * the progress dialog. On success it reports the sign-up to TalkingData with the entered name,
 * sets result 1 and finishes; otherwise it shows a toast and keeps the form.
 */
package com.miremex.ui.jd.user_center;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.AppDataHelper;
import com.miremex.util.UIHelper;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;
import com.tendcloud.appcpa.TalkingDataAppCpa;

/**
 * Registration: user name, nickname, password and e-mail through AppDataHelper.register. On
 * success the result is 1, and the caller (LoginDialogActivity) logs the new account in.
 */
public class RegisterActivity extends BackBnBaseActivity {

    private MaterialEditText username;
    private MaterialEditText nickname;
    private MaterialEditText password;
    private MaterialEditText email;
    private Button submitbn;
    /**
     * The same rules as UserUpdateActivity's profile form.
     */
    private final String nickNameRegexp = "^[a-zA-Z\\d_\\u4e00-\\u9fa5]{2,16}$";
    private final String emailRegexp = "^[0-9a-zA-Z][a-zA-Z0-9\\._-]{1,}@[a-zA-Z0-9-]{1,}"
            + "[a-zA-Z0-9]\\.[a-zA-Z\\.]{1,}[a-zA-Z]$";
    private AppDataHelper appdatahelper;
    /**
     * Kept as a field because the success handler reads it after the request returns.
     */
    private String usernamevalue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_register);
        setTitle("注册");
        appdatahelper = AppDataHelper.getAppDataHelper(getApplicationContext());
        initViewID();
        setListener();
    }

    private void initViewID() {
        username = (MaterialEditText) findViewById(R.id.username_et_register);
        nickname = (MaterialEditText) findViewById(R.id.nickname_et_register);
        // The resource string is the message paired with this pattern.
        nickname.addValidator(new RegexpValidator(getResources().getString(R.string.nicknamewarn), nickNameRegexp));
        password = (MaterialEditText) findViewById(R.id.password_et_register);
        email = (MaterialEditText) findViewById(R.id.email_et_register);
        email.addValidator(new RegexpValidator(getResources().getString(R.string.emailwarn), emailRegexp));
        submitbn = (Button) findViewById(R.id.submit_bn_register);
    }

    private void setListener() {
        submitbn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed name goes both to the request and to TalkingData.
                usernamevalue = username.getText().toString().trim();
                String passwordvalue = password.getText().toString();
                if (TextUtils.isEmpty(usernamevalue)) {
                    username.setError("请输入用户名");
                } else if (TextUtils.isEmpty(passwordvalue)) {
                    password.setError("请输入密码");
                } else if (nickname.validate() && email.validate()) {
                    showPGDialog("提交中...");
                    // The nickname and the e-mail are sent untrimmed, but neither pattern allows a
                    // space, so validated values contain none.
                    appdatahelper.register(usernamevalue, nickname.getText().toString(), passwordvalue,
                            email.getText().toString(), appdatahelper.getClientLanType(), handler);
                }
            }
        });
    }

    /**
     * 35: registered (AppDataHelper has stored the name and password); 36: refused or no network.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply ends the progress dialog.
            dismissPGDialog();
            switch (msg.what) {
                case 35:
                    // Reported only on success.
                    TalkingDataAppCpa.onRegister(usernamevalue);
                    // Result 1 is what LoginDialogActivity checks before logging the new account
                    // in.
                    setResult(1);
                    finish();
                    break;
                case 36:
                    // The form stays filled, so the user can change a field and submit again.
                    UIHelper.ToastMessage(getApplicationContext(), "注册失败，用户名、昵称或邮箱可能已被使用");
                    break;
                default:
                    break;
            }
        }
    };
}
