/*
 * Builds the merchant detail's comment pager from a ready list of fragments and leaves everything
 * else to MyPagerAdapter.
 */
package com.miremex.ui.buying.merchant_detail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.miremex.adapter.MyPagerAdapter;

import java.util.List;

/**
 * Pages of a merchant's comment lists; MerchantCommentFragment's own tabs name them.
 */
public class MerchantCommentListPagerAdapter extends MyPagerAdapter {

    public MerchantCommentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // Only the fragment list is supplied; the last two arguments stay null.
        super(fm, fragments, null, null);
    }
}
