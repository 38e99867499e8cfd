/*
 * Each jump builds an Intent for the target through intentOf and starts it from this activity. The
 * variants differ only in flags and in whether this activity finishes: overlay adds the view
 * action, forwardTo clears the top and finishes, startStardard sets no flags, and goBackTo
 * combines clear-top with single-top.
 */
package com.miremex.e_base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base screen with the jumps of UiJumpInterface started from this activity, plus goBackTo.
 */
public class BaseFragmentActivity extends FragmentActivity implements UiJumpInterface {

    //覆盖界面: 当前界面留在下面
    @Override
    public void overlay(Class<?> classObj) {
        overlay(classObj, null);
    }

    @Override
    public void overlay(Class<?> classObj, Bundle params) {
        Intent intent = intentOf(classObj, params);
        intent.setAction(Intent.ACTION_VIEW);
        // Marks the new screen to be dropped when the task is reset from the launcher, leaving
        // this one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        startActivity(intent);
    }

    //转发界面：跳转后finish当前界面
    @Override
    public void forwardTo(Class<?> classObj) {
        forwardTo(classObj, null);
    }

    @Override
    public void forwardTo(Class<?> classObj, Bundle params) {
        Intent intent = intentOf(classObj, params);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish comes after startActivity, so this screen leaves the back stack only once the
        // target has been started.
        finish();
    }

    /**
     * 标准模式启动
     */
    @Override
    public void startStardard(Class<?> classObj) {
        startStardard(classObj, null);
    }

    @Override
    public void startStardard(Class<?> classObj, Bundle params) {
        startActivity(intentOf(classObj, params));
    }

    /**
     * 回到栈中已有的界面: the screens above it are closed and it gets the intent in onNewIntent.
     */
    public void goBackTo(Class<?> classObj) {
        Intent intent = intentOf(classObj, null);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private Intent intentOf(Class<?> classObj, Bundle params) {
        Intent intent = new Intent(this, classObj);
        // A null Bundle, which every one-argument variant passes, leaves the intent without
        // extras.
        if (params != null) {
            intent.putExtras(params);
        }
        return intent;
    }
}
