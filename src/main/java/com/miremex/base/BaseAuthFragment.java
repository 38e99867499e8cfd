/*
 * Gives fragments a login check. isLogin and setLogin read and write the stored login state
 * through UserDataUtil, and openLoginDialogActivityForResult starts the login screen with request
 * code 20. onActivityResult then calls onLoginSuccess when that screen returns result code 1.
 */
package com.miremex.base;

import android.app.Activity;
import android.content.Intent;

import com.miremex.library.UserDataUtil;
import com.miremex.ui.jd.user_center.LoginDialogActivity;
import com.lidroid.xutils.util.LogUtils;

public class BaseAuthFragment extends BaseFragment {

    public boolean isLogin(){
        UserDataUtil userDataUtil = new UserDataUtil(getActivity());
        return userDataUtil.isLogin();
    }

    public void setLogin() {
        UserDataUtil userDataUtil = new UserDataUtil(getActivity());
        if (!isLogin()) {
            userDataUtil.setLoginState(true);
        }
    }

    public void openLoginDialogActivityForResult(Activity activity) {
        Intent loginIntent = new Intent(getActivity(), LoginDialogActivity.class);
        // Started through the fragment, so the result comes back to this fragment's
        // onActivityResult below.
        startActivityForResult(loginIntent, 20);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20) {
            if (resultCode == 1) {
                onLoginSuccess();
            }
        }
    }

    /**
     * 登录成功回调
     */
    protected void onLoginSuccess() {
        // Default only logs; subclasses override it to act after login.
        LogUtils.d("");
    }
}
