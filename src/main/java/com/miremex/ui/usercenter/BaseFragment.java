/*
 * Hosts a subclass's page inside a FrameLayout and stacks overlay views on top of it for a network
 * error with a retry button, an empty-data tip and a loading spinner. onCreateView inflates the
 * shell, onActivityCreated finds the FrameLayout, and setContentLayout then adds the real page, so
 * that order must hold before any show or hide method runs. Each overlay is inflated once on first
 * show, then only toggled between VISIBLE and GONE. The retry button calls the clickNetErrorBn
 * hook, which subclasses override to reload. The progress dialog helpers sit beside the overlays
 * and do not touch the layout.
 */
package com.miremex.ui.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.AppDataHelper;
import com.miremex.library.DebugUtil;
import com.miremex.library.widget.MyProgressDialogA5Style;
import com.miremex.util.GlobalContext;

public class BaseFragment extends Fragment {

    public GlobalContext appUtil;
    public AppDataHelper appDataHelper;
    /**
     * contentView is the shell root from onCreateView; SubContentView is the page added by
     * setContentLayout and is the view the error and empty methods hide or reveal.
     */
    private View contentView;
    private View SubContentView;
    /**
     * A FrameLayout stacks its children, so each overlay added later is drawn over the page added
     * earlier.
     */
    private FrameLayout contentLayout;
    private View netErrorTipsView;//网络错误显示的view
    private View emptyView;//空数据显示的view
    private View progressBarView;//进度条加载的view

    private LayoutInflater inflater;
    private MyProgressDialogA5Style pgdialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with a null parent, so any layout_* attributes on the shell's root element are
        // not applied.
        contentView = inflater.inflate(R.layout.main_basefragment, null);
        // Kept so the overlays can be inflated later without fetching an inflater again.
        this.inflater = inflater;
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Looked up here, not in onCreateView; the add methods below attach views only when this
        // is non-null, so views added before this point are created but never shown.
        contentLayout = (FrameLayout) contentView.findViewById(R.id.content_layout_basefragment);

        // The cast holds only if the app's Application class is GlobalContext; any other class
        // throws ClassCastException here.
        appUtil = (GlobalContext) getActivity().getApplication();

        appDataHelper = AppDataHelper.getAppDataHelper(getActivity());
    }

    public void setContentLayout(int resId) {

        // Each call inflates and adds one more child; calling it twice stacks two pages and leaves
        // SubContentView pointing at the last.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        SubContentView = inflater.inflate(resId, null);
        WindowManager.LayoutParams layoutparams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        SubContentView.setLayoutParams(layoutparams);
        if (contentLayout != null)
            contentLayout.addView(SubContentView);

    }


    public void showNetErrorView() {

        // SubContentView is used without a null check, so setContentLayout must have run first.
        SubContentView.setVisibility(View.GONE);

        // The first call inflates and attaches the tip view; later calls only make that same
        // instance visible again.
        if (netErrorTipsView == null) {

            netErrorTipsView = inflater.inflate(R.layout.part_tipsview, null);
            WindowManager.LayoutParams layoutparams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            netErrorTipsView.setLayoutParams(layoutparams);

            if (contentLayout != null) {

                Button retryBn = (Button) netErrorTipsView.findViewById(R.id.button_tips);
                // Both overlays use part_tipsview, and only this one makes the retry button
                // visible.
                retryBn.setVisibility(View.VISIBLE);
                retryBn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The hook runs before the tip is hidden, so a subclass can start its
                        // reload first; the page is revealed again at once.
                        clickNetErrorBn();
                        hideNetErrorView();
                    }
                });

                contentLayout.addView(netErrorTipsView);
            }

        } else {
            netErrorTipsView.setVisibility(View.VISIBLE);
        }


    }

    public void hideNetErrorView() {
        DebugUtil.i("hideNetErrorView");
        if (netErrorTipsView != null)
            netErrorTipsView.setVisibility(View.GONE);

        SubContentView.setVisibility(View.VISIBLE);
    }

    /**
     * Titles and image are bound only on first inflation, so later calls show the view again with
     * the first values. The page is not hidden; this view covers it because it was added later.
     */
    public void showEmptyView(String mainTitle, String subTitle, int resID) {

        if (emptyView == null) {

            emptyView = inflater.inflate(R.layout.part_tipsview, null);

            TextView mainTitle_tv = (TextView) emptyView.findViewById(R.id.maintitle_tv_tips);
            TextView subTitle_tv = (TextView) emptyView.findViewById(R.id.subtitle_tv_tips);
            ImageView imageView = (ImageView) emptyView.findViewById(R.id.imageview_tips);
            imageView.setImageResource(resID);
            mainTitle_tv.setText(mainTitle);
            subTitle_tv.setText(subTitle);


            WindowManager.LayoutParams layoutparams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            emptyView.setLayoutParams(layoutparams);

            if (contentLayout != null) {
                contentLayout.addView(emptyView);
            }

        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void hideEmptyView() {

        // Reveals the page even if the network error overlay is still visible on top of it.
        SubContentView.setVisibility(View.VISIBLE);

        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);

        }
    }

    /**
     * The spinner covers the page without hiding it, since the page's visibility is left
     * unchanged.
     */
    public void showLoadingBar() {


        if (progressBarView == null) {

            progressBarView = inflater.inflate(R.layout.view_circularprogressbar, null);
            WindowManager.LayoutParams layoutparams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            progressBarView.setLayoutParams(layoutparams);

            if (contentLayout != null) {
                contentLayout.addView(progressBarView);
            }

        } else {
            progressBarView.setVisibility(View.VISIBLE);
        }

    }

    public void hideLoadingBar() {

        // Restores the shell root contentView, not SubContentView, so a page hidden by the error
        // or empty methods stays hidden.
        contentView.setVisibility(View.VISIBLE);
        if (progressBarView != null)
            progressBarView.setVisibility(View.GONE);
    }

    public void clickNetErrorBn() {
    }


    /**
     * 显示一个等待框
     */
    public void showPGDialog(String title) {
        // Each call builds a new dialog and replaces pgdialog, so dismissPGDialog only closes the
        // latest; an earlier dialog that is still showing stays up.
        pgdialog = new MyProgressDialogA5Style(getActivity(), title);
        pgdialog.show();
    }

    public void dismissPGDialog() {
        // Does nothing when no dialog has been created yet or the last one is already closed.
        if (pgdialog != null && pgdialog.isShowing()) {
            pgdialog.dismiss();
        }
    }

}
