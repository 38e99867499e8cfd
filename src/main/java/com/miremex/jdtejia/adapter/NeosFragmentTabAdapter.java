/*
 * Drives a tab bar in which each tab view selects which of a set of fragments is visible inside
 * one container. Construction adds every fragment to the container at once and hides all but the
 * current page. It then wires one click listener per tab that shows the chosen fragment, hides the
 * rest, and sets icon alpha to 1 for the selected tab and 0 for the others. Fragments are shown
 * and hidden rather than replaced, so each instance stays alive across tab switches.
 */
package com.miremex.jdtejia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.miremex.jdtejia.ui.main_page.UserCenterFragment;
import com.miremex.jdtejia.view.ChangeColorIconWithText;

import java.util.List;

public class NeosFragmentTabAdapter {
    private List<Fragment> fragments;
    private List<ChangeColorIconWithText> tabViews;
    private FragmentActivity fragmentActivity;
    private FragmentManager fm;
    private int fragmentContentId;
    /**
     * Index of the selected tab. It starts at 0, so the first fragment and first icon are active
     * after construction, and each click updates it.
     */
    private int iCurrentPage = 0;

    // 构造方法，用于fragment tab切换
    public NeosFragmentTabAdapter(FragmentActivity fragmentActivity, int fragmentContentId,
                                  List<Fragment> fragments, List<ChangeColorIconWithText> tabViews) {
        this.fragments = fragments;
        this.tabViews = tabViews;
        this.fragmentActivity = fragmentActivity;
        this.fragmentContentId = fragmentContentId;
        // initFragments must run first because it assigns fm, which the click listeners created by
        // initTabs use.
        initFragments();
        initTabs();
    }

    private void initTabs() {
        for(int i=0;i<tabViews.size();i++){
            if(i == iCurrentPage){
                tabViews.get(i).setIconAlpha(1.0f);
            }else{
                tabViews.get(i).setIconAlpha(0.0f);
            }
        }
        // Listeners are attached per fragment index, so tabViews needs at least as many entries as
        // fragments; any extra tab views get no listener.
        for (int i = 0; i < fragments.size(); i++) {
        	// The anonymous listener needs an effectively final copy of the loop index to remember
        	// which tab it belongs to.
        	final int finalI = i;
            tabViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentTransaction ft = fm.beginTransaction();
                    // Every fragment is shown or hidden in one transaction, so a tap leaves
                    // exactly one fragment visible.
                    for (int j = 0; j < fragments.size(); j++) {
                        if (finalI == j) {
                            ft.show(fragments.get(j));
                            tabViews.get(j).setIconAlpha(1.0f);
                        }else{
                            ft.hide(fragments.get(j));
                            tabViews.get(j).setIconAlpha(0.0f);
                        }
                    }
                    iCurrentPage = finalI;
                    ft.commit();
                }
            });
        }
    }

    private void initFragments() {
        fm = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for(int i=0;i<fragments.size();i++){
            // Adding and hiding happen in the same committed transaction, so non-current fragments
            // never appear on screen.
            ft.add(fragmentContentId,fragments.get(i));

            if(iCurrentPage == i){
                ft.show(fragments.get(i));
            }else{
                ft.hide(fragments.get(i));
            }
        }
        ft.commit();
    }

    public void reloadUserCenterFragment(UserCenterFragment userCenterFragment) {
        fm = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Detaching and re-attaching in one transaction makes the fragment tear down and rebuild
        // its view while keeping the same instance, which reloads what it displays.
        ft.detach(userCenterFragment);
        ft.attach(userCenterFragment);
        ft.commit();
    }
}
