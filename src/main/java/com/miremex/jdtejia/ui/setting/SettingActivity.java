/*
 * Main settings screen for push notifications and image quality. Each setting is a row whose click
 * flips its checkbox. Each checkbox listener stores the new value in ConfigUtil; the quiet-time
 * and push-switch listeners also apply it through JPushInterface. The quiet-time text and the
 * image label are refreshed in onResume, so changes made in TimeActivity or ImageSettingActivity
 * show on return. Every pause calls PushUtil.setStyleBasic.
 */
package com.miremex.jdtejia.ui.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.miremex.jdtejia.R;
import com.miremex.jdtejia.base.BackBnBaseActivity;
import com.miremex.jdtejia.util.push.PushUtil;
import com.miremex.library.ConfigUtil;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

public class SettingActivity extends BackBnBaseActivity implements View.OnClickListener {

    private RelativeLayout pushsilentswitch_layout, pushsilenttime_layout, pushsound_layout, pushswitch_layout,
            pushvibration_layout, imagesetting_layout, pushtag_layout;
    private CheckBox pushsilenttime_cb, pushsound_cb, pushswitch_cb, pushvibration_cb;
    private TextView imagesetting_tv, pushsilenttime_tv;
    private ConfigUtil config;

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
        MobclickAgent.onPause(this);
        // Runs on each pause, after any sound or vibration change made on this screen is already
        // stored.
        PushUtil.setStyleBasic(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
        MobclickAgent.onResume(this);
        // Only whole hours are stored; for example, start 22 and end 8 give "从22:00到8:00".
        String quiettime = "从" + config.getQuietTimeStart() + ":00到" + config.getQuietTimeEnd() + ":00";
        pushsilenttime_tv.setText(quiettime);
        if (config.getIsBigImage()) {
            imagesetting_tv.setText("显示高清图片");
        } else {
            imagesetting_tv.setText("显示标清图片(节省60%流量)");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.addContentLayout(R.layout.main_setting);

        config = new ConfigUtil(getApplicationContext());
        setTitle("设置");
        // initView must run first, because initData writes into the views it looks up.
        initView();
        initData();
    }

    private void initData() {
        String quiettime = "从" + config.getQuietTimeStart() + ":00到" + config.getQuietTimeEnd() + ":00";
        pushsilenttime_tv.setText(quiettime);
        // The listeners are already attached, so a box whose stored value differs from its current
        // state fires its listener here. That stores the value again and applies quiet time or the
        // push switch to JPushInterface at startup.
        pushsilenttime_cb.setChecked(config.getQuietTimeState());
        pushsound_cb.setChecked(config.getSoundsState());
        pushswitch_cb.setChecked(config.getPushState());
        pushvibration_cb.setChecked(config.getVibrationState());
    }

    private void initView() {

        pushsilentswitch_layout = (RelativeLayout) this.findViewById(R.id.pushsilenttimeswitch_layout_setting);
        pushsilenttime_cb = (CheckBox) this.findViewById(R.id.pushsilenttimeswitch_cb_setting);

        pushsilenttime_layout = (RelativeLayout) this.findViewById(R.id.pushsilenttime_layout_setting);
        pushsilenttime_tv = (TextView) this.findViewById(R.id.pushsilenttime_tv_setting);

        pushsound_layout = (RelativeLayout) this.findViewById(R.id.pushsound_layout_setting);
        pushsound_cb = (CheckBox) this.findViewById(R.id.pushsound_cb_setting);

        pushswitch_layout = (RelativeLayout) this.findViewById(R.id.pushswitch_layout_setting);
        pushswitch_cb = (CheckBox) this.findViewById(R.id.pushswitch_cb_setting);

        pushvibration_layout = (RelativeLayout) this.findViewById(R.id.pushvibration_layout_setting);
        pushvibration_cb = (CheckBox) this.findViewById(R.id.pushvibration_cb_setting);

        imagesetting_layout = (RelativeLayout) this.findViewById(R.id.imagesetting_layout_setting);
        imagesetting_tv = (TextView) this.findViewById(R.id.imagesetting_tv_setting);

        pushsilentswitch_layout.setOnClickListener(this);
        pushsilenttime_layout.setOnClickListener(this);
        pushsound_layout.setOnClickListener(this);
        pushsilentswitch_layout.setOnClickListener(this);
        pushvibration_layout.setOnClickListener(this);
        pushswitch_layout.setOnClickListener(this);
        imagesetting_layout.setOnClickListener(this);

        pushsilenttime_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                config.setQuietTimeState(isChecked);
                if (isChecked) {
                    // The silence window runs from the stored start hour to the stored end hour,
                    // with zero minutes on both ends.
                    JPushInterface.setSilenceTime(getApplicationContext(), config.getQuietTimeStart(), 0,
                            config.getQuietTimeEnd(), 0);
                } else {
                    JPushInterface.setSilenceTime(getApplicationContext(), 0, 0, 0, 0);
                }
            }
        });
        pushsound_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                config.setSoundsState(isChecked);
            }
        });
        pushswitch_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is stored before the push service is touched.
                config.SetPushSwitchState(isChecked);
                if (isChecked) {
                    // Init, resume and the tag upload run only when the service is stopped, so
                    // checking while push is already running changes nothing more.
                    if (JPushInterface.isPushStopped(getApplicationContext())) {
                        JPushInterface.init(getApplicationContext());
                        JPushInterface.resumePush(getApplicationContext());
                        PushUtil.setTag(getApplicationContext());
                    }
                } else {
                    if (!JPushInterface.isPushStopped(getApplicationContext())) {
                        JPushInterface.stopPush(getApplicationContext());
                    }
                }
            }
        });
        pushvibration_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                config.SetVibrationState(isChecked);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pushswitch_layout_setting:
                // The new state is the negation of the stored value, not of the checkbox. The two
                // stay in step because every checkbox change is stored by its listener.
                pushswitch_cb.setChecked(config.getPushState() ? false : true);
                break;
            case R.id.pushsound_layout_setting:
                pushsound_cb.setChecked(config.getSoundsState() ? false : true);
                break;
            case R.id.pushvibration_layout_setting:
                pushvibration_cb.setChecked(config.getVibrationState() ? false : true);
                break;
            case R.id.pushsilenttimeswitch_layout_setting:
                pushsilenttime_cb.setChecked(config.getQuietTimeState() ? false : true);
                break;
            case R.id.pushsilenttime_layout_setting:
                // The chosen hours show when onResume rebuilds the quiet-time text on return.
                startActivity(new Intent(SettingActivity.this, TimeActivity.class));
                break;
            case R.id.imagesetting_layout_setting:
                startActivity(new Intent(SettingActivity.this, ImageSettingActivity.class));
                break;

            default:
                break;
        }

    }

    public void showItemDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(R.array.imagesetting_menu, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Choice 0 means big images and 1 means small, following the order of the
                // imagesetting_menu array. The label is set at once, matching what onResume would
                // show.
                switch (which) {
                    case 0:
                        config.setIsBigImage(true);
                        imagesetting_tv.setText("显示高清图片");
                        break;

                    case 1:
                        config.setIsBigImage(false);
                        imagesetting_tv.setText("显示标清图片(节省60%流量)");
                        break;

                    default:
                        break;
                }
                dialog.cancel();

            }
        });
        builder.create().show();

    }

}
