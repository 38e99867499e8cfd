/*
 * Hosts one web page inside the back-button base activity. onCreate reads the URL and title
 * through two overridable getters, wires a WebViewClient that toggles the loading bar and a
 * WebChromeClient that fills in the title, then loads the page. Both the bar's left button and the
 * hardware back key walk the WebView's history before leaving the screen.
 */
package com.miremex.ui.external_web;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.jdgouwuzhushou.R;

/**
 * A mall or other web page in a WebView: the extras "url" and "title" (UIHelper.showMallViewActivity).
 * Without a title the page's own title is shown. Back steps back through the pages first.
 */
public class MallViewActivity extends BackBnBaseActivity {

    private WebView webView;
    /**
     * Fixed in onCreate; while it is empty, every title the WebView reports replaces the bar
     * title, and once it is set no page title ever overrides it.
     */
    private String pageTitle;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_mall_view);
        webView = (WebView) findViewById(R.id.webview_mallview);
        pageTitle = getPageTitle();
        if (!TextUtils.isEmpty(pageTitle)) {
            setTitle(pageTitle);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // Every load, including links followed inside the WebView, shows the loading bar on start
        // and hides it on finish.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoadingBar();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoadingBar();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (TextUtils.isEmpty(pageTitle)) {
                    setTitle(title);
                }
            }
        });
        // Loading comes after both clients are set, so the first page already triggers their
        // callbacks.
        webView.loadUrl(getPageUrl());
    }

    /**
     * Subclasses override these two getters to read other extras, as AgreementActivity does with
     * capitalised keys.
     */
    protected String getPageUrl() {
        return getIntent().getStringExtra("url");
    }

    protected String getPageTitle() {
        return getIntent().getStringExtra("title");
    }

    /**
     * The bar's left button behaves like the back key below: it steps back a page while history
     * remains.
     */
    @Override
    public void clickLeftbn() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.clickLeftbn();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumed only while history remains; on the first page the key falls through and the
        // base class handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
