package com.miremex.ui.usercenter;

import android.os.Bundle;

import com.miremex.base.BaseDialogActivity;
import com.miremex.jdgouwuzhushou.R;

public class GuanzhuActivity extends BaseDialogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_guanzhu);
        setDialogTitle("关注我们");
    }
}
