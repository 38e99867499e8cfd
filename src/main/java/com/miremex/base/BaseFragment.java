/*
 * Gives each fragment that extends it helpers for opening another activity by its class. It also
 * logs the concrete subclass name when the fragment is created and again when its view is created.
 * The helpers differ only in how the Intent is built. The overlay variants add ACTION_VIEW and a
 * task-reset flag, the forwardTo variants clear the task above the target and then finish the host
 * activity, and the standard variants send a bare explicit Intent. The ForResult variants call the
 * fragment's own startActivityForResult, so the reply reaches this fragment's onActivityResult
 * with the given request code. Every helper needs the fragment attached, since each one uses
 * getActivity().
 */
package com.miremex.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.miremex.e_base.UiJumpInterface;
import com.lidroid.xutils.util.LogUtils;

public class BaseFragment extends Fragment implements UiJumpInterface {

    /**
     * 执行Create时，通过LogUtils打印当前类名；
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getClass() yields the runtime subclass, so each subclass logs its own name rather than
        // BaseFragment.
        LogUtils.d(getClass().getSimpleName());
    }

    /**
     * 执行ViewCreated时，通过LogUtils打印当前类名；
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.d(getClass().getSimpleName());
    }

    //覆盖界面
    @Override
    public void overlay(Class<?> classObj) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // With this flag, when the task is reset the opened activity and any activity above it are
        // cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        intent.setClass(getActivity(), classObj);
        startActivity(intent);
    }

    public void overlayForResult(Class<?> classObj, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        intent.setClass(getActivity(), classObj);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void overlay(Class<?> classObj, Bundle params) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        intent.setClass(getActivity(), classObj);
        intent.putExtras(params);
        startActivity(intent);
    }

    //转发界面：跳转后finish当前界面
    @Override
    public void forwardTo(Class<?> classObj) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), classObj);
        // CLEAR_TOP: if the target already sits in the task, the activities above it are finished
        // instead of a new copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing the host right after startActivity makes this a replace rather than a push, so
        // Back does not return to the current screen.
        getActivity().finish();
    }

    @Override
    public void forwardTo(Class<?> classObj, Bundle params) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), classObj);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(params);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * 标准模式启动
     */
    @Override
    public void startStardard(Class<?> classObj) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), classObj);
        startActivity(intent);
    }

    @Override
    public void startStardard(Class<?> classObj, Bundle params) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), classObj);
        intent.putExtras(params);
        startActivity(intent);
    }

    /**
     * 标准模式启动startActivityForResult
     */
    public void startStandardForResult(Class<?> classObj,int requestCode){
        Intent intent = new Intent();
        intent.setClass(getActivity(), classObj);
        startActivityForResult(intent, requestCode);
    }

    public void startStandardForResult(Class<?> classObj,Bundle params,int requestCode){
        Intent intent = new Intent();
        intent.setClass(getActivity(), classObj);
        intent.putExtras(params);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
