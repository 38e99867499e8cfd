package com.miremex.ui.buying.settlement;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.miremex.e_base.BaseActivity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.ui.MainActivity;
import com.miremex.ui.usercenter.OrderManagerActivity;
import com.miremex.view.tag.TagView;

/**
 * Shows the payment-success screen with two buttons. One opens the order manager, the other opens
 * the main screen, and each finishes this activity so it does not stay on the back stack. The main
 * button starts in the selected state.
 */
public class PayOKActivity extends BaseActivity {
    @InjectView(R.id.btn_bill)
    TagView btnBill;
    @InjectView(R.id.btn_main)
    TagView btnMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_ok);
        // Must follow setContentView, since binding looks the ids up in the content view just set.
        ButterKnife.inject(this);

        btnMain.setSelected(true);

        btnBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayOKActivity.this.startStardard(OrderManagerActivity.class);
                PayOKActivity.this.finish();
            }
        });

        btnMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayOKActivity.this.startStardard(MainActivity.class);
                PayOKActivity.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the activity's default key handling,
        // including back. The screen is left through the two buttons instead.
        return false;

    }
}
