/*
 * Turns the visibility hint into callbacks that fire only while the fragment has a view.
 * isPrepared opens dispatch in onActivityCreated and closes it in onDestroyView. isFirstLoaded
 * makes the first-load hook run once per instance.
 */
package com.miremex.e_base;

import android.os.Bundle;

import com.miremex.base.BaseFragment;

/**
 * Fragment told of its visibility by setUserVisibleHint (the pager adapters and the main tabs
 * set it). Once its view and activity exist, each change reaches onVisibleChanged, and the first
 * time it is visible onFirstLazyload runs before it.
 */
public class LazyFragment extends BaseFragment {

    private boolean isPrepared = false;
    private boolean isFirstLoaded = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A hint set before this point is not lost: it is read back here once the fragment is
        // prepared.
        isPrepared = true;
        if (getUserVisibleHint()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isPrepared) {
            dispatchVisible(isVisibleToUser);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // isFirstLoaded is not reset here, so a recreated view gets onVisibleChanged calls but
        // never a second onFirstLazyload.
        isPrepared = false;
    }

    private void dispatchVisible(boolean isVisibleToUser) {
        if (isVisibleToUser && !isFirstLoaded) {
            isFirstLoaded = true;
            onFirstLazyload();
        }
        onVisibleChanged(isVisibleToUser);
    }

    /**
     * 第一次对用户可见时调用
     */
    protected void onFirstLazyload() {
    }

    /**
     * 对用户可见或不可见时调用
     */
    protected void onVisibleChanged(boolean isVisibleToUser) {
    }
}
