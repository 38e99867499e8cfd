/*
 * Shows two hour pickers filled with the quiet hours PushUtil holds. On confirm it writes the
 * chosen hours to both PushUtil and ConfigUtil, passes them to JPush only while the quiet-time
 * switch is on, and closes. Leaving the dialog without confirming changes nothing.
 */
package com.miremex.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import cn.jpush.android.api.JPushInterface;

import com.miremex.base.BaseDialogActivity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.ConfigUtil;
import com.miremex.util.push.PushUtil;

/**
 * Picks the whole hours of the push quiet time. Both settings screens that start it read the hours
 * when they resume: PushConfigActivity from PushUtil, SettingActivity from ConfigUtil, so both
 * keep them. While quiet time is on, the new hours go to JPush at once.
 */
public class TimeActivity extends BaseDialogActivity {

    private NumberPicker start_np;
    private NumberPicker end_np;
    private Button confirm_bn;
    private PushUtil pushUtil;
    private ConfigUtil configUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_time);
        setDialogTitle("免打扰时段");
        pushUtil = new PushUtil(getApplicationContext());
        configUtil = new ConfigUtil(getApplicationContext());

        start_np = (NumberPicker) findViewById(R.id.start_np_time);
        end_np = (NumberPicker) findViewById(R.id.end_np_time);
        confirm_bn = (Button) findViewById(R.id.confirm_bn_time);
        // Both pickers span 0 to 23, and min and max are set before setValue so the stored hour is
        // not clamped to the picker's default range; an end hour below the start, e.g. 22 to 7, is
        // passed on as it is.
        start_np.setMinValue(0);
        start_np.setMaxValue(23);
        start_np.setValue(pushUtil.getQuietStartTime());
        end_np.setMinValue(0);
        end_np.setMaxValue(23);
        end_np.setValue(pushUtil.getQuietEndTime());

        confirm_bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int startTime = start_np.getValue();
                int endTime = end_np.getValue();
                pushUtil.setQuietStartTime(startTime);
                pushUtil.setQuietEndTime(endTime);
                // The same hours go to both stores because each settings screen reads a different
                // one; writing only one would leave the other screen showing the old hours.
                configUtil.setQuietTimeStart(startTime);
                configUtil.setQuietTimeEnd(endTime);
                // With the switch off the hours are only stored and JPush is not told here. The
                // zeros are the start and end minutes, so 22 and 7 become 22:00 to 07:00.
                if (pushUtil.getPushQuietTimeSwitchState()) {
                    JPushInterface.setSilenceTime(getApplicationContext(), startTime, 0, endTime, 0);
                }
                finish();
            }
        });
    }
}
