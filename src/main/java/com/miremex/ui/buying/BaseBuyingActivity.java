/*
 * Wraps every buying screen's layout in a shared frame and runs its setup hooks once creation
 * finishes. setContentView inflates the shared frame first and the subclass layout into its
 * content area, so the fields declared here exist whenever the subclass binds its views.
 * onPostCreate then calls the empty hooks a subclass overrides, and the page-loading and net-fail
 * helpers switch the shared views.
 */
package com.miremex.ui.buying;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.miremex.e_base.BaseActivity;
import com.miremex.jdgouwuzhushou.R;

/**
 * Base of the buying screens. The subclass layout goes below a top bar (back button and title),
 * under a page-loading view and a network-failure hint. After onCreate the template hooks run in
 * this order: initDatas, initViews, initBaseTopbar, initHandlers, setListeners, initAsyncDatas.
 */
public class BaseBuyingActivity extends BaseActivity {

    @InjectView(R.id.iv_btp_back)
    ImageView ivBtpBack;
    @InjectView(R.id.tv_btp_title)
    TextView tvBtpTitle;
    @InjectView(R.id.layout_page_loading)
    View layoutPageLoading;
    @InjectView(R.id.layout_hint_net_fail)
    View layoutHintNetFail;
    @InjectView(R.id.button_tips)
    Button btnRetry;

    /**
     * The subclass layout is put into the content frame of the base layout, so one
     * ButterKnife.inject(this) binds the views of both.
     */
    @Override
    public void setContentView(int layoutResID) {
        // The base layout replaces any earlier content, then layoutResID is inflated and attached
        // inside its frame.
        super.setContentView(R.layout.activity_base_buying);
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.fl_base_buying_content), true);
    }

    /**
     * Runs after the subclass's onCreate has set its layout and injected its views.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initDatas();
        initViews();
        // The top bar is set after initDatas and initViews and before the listeners and the async
        // load, so an override can set the title from data read earlier.
        initBaseTopbar(ivBtpBack, tvBtpTitle);
        initHandlers();
        setListeners();
        initAsyncDatas();
    }

    /**
     * The back button closes the screen; subclasses set the title.
     */
    protected void initBaseTopbar(ImageView ivBtpBack, TextView tvBtpTitle) {
        ivBtpBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void initHandlers() {
    }

    protected void setListeners() {
    }

    /**
     * Shows the page loading; a subclass starts its query after this and calls dismissPageLoading
     * when it answers.
     */
    protected void initAsyncDatas() {
        // A subclass that overrides this and calls super shows the loading view before its query
        // starts.
        layoutPageLoading.setVisibility(View.VISIBLE);
    }

    protected void initDatas() {
    }

    protected void initViews() {
    }

    protected void dismissPageLoading() {
        layoutPageLoading.setVisibility(View.GONE);
    }

    /**
     * Covers the page with the network-failure hint; its retry button hides the hint and calls
     * onRetryClickListener.
     */
    protected void showHintNetFail(final View.OnClickListener onRetryClickListener) {
        layoutHintNetFail.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.VISIBLE);
        // Each call replaces the retry listener, so only the latest onRetryClickListener runs.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hint is hidden before the callback, so a retry that fails again can show it
                // anew.
                layoutHintNetFail.setVisibility(View.GONE);
                onRetryClickListener.onClick(v);
            }
        });
    }
}
