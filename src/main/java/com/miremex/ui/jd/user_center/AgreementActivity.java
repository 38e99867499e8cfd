/*
 * Reuses MallViewActivity's page, loading bar and back handling, changing only which extras supply
 * the URL and the title.
 */
package com.miremex.ui.jd.user_center;

import com.miremex.ui.external_web.MallViewActivity;

/**
 * The help and agreement pages: the web page of the extras "Url" and "Title", which its callers
 * (the user centre, the deal and the cart pages) put capitalised.
 */
public class AgreementActivity extends MallViewActivity {

    /**
     * Overriding these getters is enough, because onCreate reads both values through them.
     */
    @Override
    protected String getPageUrl() {
        return getIntent().getStringExtra("Url");
    }

    @Override
    protected String getPageTitle() {
        return getIntent().getStringExtra("Title");
    }
}
