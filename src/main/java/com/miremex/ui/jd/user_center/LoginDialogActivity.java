/*
 * Collects credentials, checks that they are non-empty, and sends either a login or a reset
 * request through AppDataHelper. One handler receives both answers, always closes the progress
 * dialog first, and on a login success stores the user and finishes. A Register result of 1
 * triggers the same login with the stored credentials, so a new account ends this dialog the same
 * way a typed login does.
 */
package com.miremex.ui.jd.user_center;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.miremex.base.BaseDialogActivity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.AppDataHelper;
import com.miremex.library.UserDataUtil;
import com.miremex.library.model.UserInfoModel;
import com.miremex.util.GlobalContext;
import com.miremex.util.UIHelper;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Login dialog: user name or e-mail and password. A successful login returns result 1 to the
 * caller (request UIHelper.RequestCode.LoginDialog). AppDataHelper.login keeps the name, the
 * password and the user in UserDataUtil, which the user centre's silent re-login reads; the user
 * also goes to GlobalContext. A new account from RegisterActivity is logged in at once.
 */
public class LoginDialogActivity extends BaseDialogActivity implements View.OnClickListener {

    private MaterialEditText username_et;
    private MaterialEditText password_et;
    private Button login_bn;
    private TextView register_tv;
    private TextView forgetpwd_tv;
    private AppDataHelper appDataHelper;
    /**
     * Read for the prefill and for the automatic login after registration.
     */
    private UserDataUtil userDataUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_login_dialog);
        setDialogTitle("登录");
        appDataHelper = AppDataHelper.getAppDataHelper(getApplicationContext());
        userDataUtil = appDataHelper.getUserDataUtil();
        initViewID();
        // The last stored user name is prefilled; the password field starts empty.
        username_et.setText(userDataUtil.getUserName());
    }

    private void initViewID() {
        username_et = (MaterialEditText) findViewById(R.id.username_et_login);
        password_et = (MaterialEditText) findViewById(R.id.password_et_login);
        login_bn = (Button) findViewById(R.id.login_bn_login);
        register_tv = (TextView) findViewById(R.id.register_tv_login);
        forgetpwd_tv = (TextView) findViewById(R.id.forgetpwd_tv_login);
        login_bn.setOnClickListener(this);
        register_tv.setOnClickListener(this);
        forgetpwd_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_bn_login:
                doLogin();
                break;
            case R.id.register_tv_login:
                UIHelper.showRegister(this);
                break;
            case R.id.forgetpwd_tv_login:
                doResetPassWord();
                break;
            default:
                break;
        }
    }

    private void doLogin() {
        // The name is trimmed but the password is taken exactly as typed, so leading or trailing
        // spaces are part of it.
        String username = username_et.getText().toString().trim();
        String password = password_et.getText().toString();
        // Only the first missing field gets an error, so an empty name hides a missing password
        // until the name is filled in.
        if (TextUtils.isEmpty(username)) {
            username_et.setError("请输入用户名或邮箱");
        } else if (TextUtils.isEmpty(password)) {
            password_et.setError("请输入密码");
        } else {
            // The progress dialog stays until the handler receives any message.
            showPGDialog("登录中...");
            appDataHelper.login(username, password, handler);
        }
    }

    /**
     * The reset mail goes to the address of the account named in the user name field.
     */
    private void doResetPassWord() {
        // The same name check as the login, so an empty field never reaches the server.
        String username = username_et.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            username_et.setError("请输入用户名或邮箱");
        } else {
            showPGDialog("提交中...");
            appDataHelper.resetPassWord(username, handler);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AppDataHelper.register has stored the new account's name and password.
        if (requestCode == UIHelper.RequestCode.Register && resultCode == 1) {
            // The field is refreshed with the new name, and the login below goes through the same
            // handler as a typed one, so success also closes this dialog with result 1.
            username_et.setText(userDataUtil.getUserName());
            showPGDialog("登录中...");
            appDataHelper.login(userDataUtil.getUserName(), userDataUtil.getPassword(), handler);
        }
    }

    /**
     * 13/14/15 answer the login (15: no network and no stored user), 61/62/63 the password reset.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every code, unknown ones included, ends the progress dialog, since each request
            // opened one.
            dismissPGDialog();
            switch (msg.what) {
                case 13:
                    // The user goes to GlobalContext before the result is set and the activity
                    // finishes, so the caller already finds it when its onActivityResult runs.
                    GlobalContext.getInstance().setUserinfo((UserInfoModel) msg.obj);
                    // The result code is 1, not Activity.RESULT_OK, so callers must test for 1.
                    setResult(1);
                    finish();
                    break;
                case 14:
                    // Failures keep the dialog open for another try.
                    UIHelper.ToastMessage(getApplicationContext(), "用户名或密码错误");
                    break;
                case 15:
                    UIHelper.ToastMessage(getApplicationContext(), "貌似网络不给力");
                    break;
                case 61:
                    // msg.obj carries the address shown after the text.
                    UIHelper.ToastMessage(getApplicationContext(), "重置密码邮件已发送至" + msg.obj);
                    break;
                case 62:
                    UIHelper.ToastMessage(getApplicationContext(), "该用户不存在");
                    break;
                case 63:
                    UIHelper.ToastMessage(getApplicationContext(), "重置密码失败，请稍后重试");
                    break;
                default:
                    break;
            }
        }
    };
}
