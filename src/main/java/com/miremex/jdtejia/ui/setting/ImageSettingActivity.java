/*
 * Lets the user choose between small and big image display. On creation it reads the stored flag
 * from ConfigUtil and checks the matching radio button. It then writes the flag back whenever the
 * radio group's selection changes. The button is checked before the listener is attached, so
 * loading the stored value does not cause a write.
 */
package com.miremex.jdtejia.ui.setting;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.miremex.jdtejia.R;
import com.miremex.jdtejia.base.BackBnBaseActivity;
import com.miremex.library.ConfigUtil;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

public class ImageSettingActivity extends BackBnBaseActivity {

    private RadioButton smallimagebn, bigimagebn;
    private RadioGroup radiogroup;
    private int smallimageID = R.id.tab_rb_smallimage, bigimageID = R.id.tab_rb_bigimage;

    private ConfigUtil config;

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.addContentLayout(R.layout.main_imagesetting);
        config = new ConfigUtil(getApplicationContext());
        this.setTitle("显示设置");
        initViewID();
        setListener();
    }

    private void initViewID() {
        smallimagebn = (RadioButton) this.findViewById(smallimageID);
        bigimagebn = (RadioButton) this.findViewById(bigimageID);
        // A false flag checks the small-image button; any true value checks the big-image one.
        if (!config.getIsBigImage()) {
            smallimagebn.setChecked(true);
        } else {
            bigimagebn.setChecked(true);
        }
        radiogroup = (RadioGroup) this.findViewById(R.id.tabs_rg_imagesetting);
    }

    private void setListener() {
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the small-image one, including the big-image id,
                // stores true.
                if (checkedId == smallimageID) {
                    config.setIsBigImage(false);
                } else {
                    config.setIsBigImage(true);
                }
            }
        });
    }
}
