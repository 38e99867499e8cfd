/*
 * Keeps a fixed list of fragments in one container and switches between them when a tab view is
 * clicked, showing one and hiding the rest rather than replacing them. The constructor first adds
 * every fragment in one transaction, with only the index in iCurrentPage visible, and then wires
 * the tabs. That order matters because the click handlers use the FragmentManager that
 * initFragments stores in fm. For LazyFragment instances the user-visible hint is set together
 * with show and hide, and tab icons mirror the selection through their alpha: 1 for the chosen
 * tab, 0 for the others.
 */
package com.miremex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.miremex.e_base.LazyFragment;
import com.miremex.ui.main_ui_fragment.UserCenterFragment;
import com.miremex.view.ChangeColorIconWithText;

import java.util.List;

/**
 * 描述： fragment的adapter类 
 *       可以用这个方法管理fragment 切换方法
 */
public class NeosFragmentTabAdapter {

    private List<Fragment> fragments;
    private List<ChangeColorIconWithText> tabViews;
    private FragmentActivity fragmentActivity;
    private FragmentManager fm;
    private int fragmentContentId;
    /**
     * Starts at 0, so the first fragment and the first tab are selected until a tab is clicked.
     */
    private int iCurrentPage = 0; // 当前页面index

    public NeosFragmentTabAdapter(FragmentActivity fragmentActivity,
                                  int fragmentContentId, List<Fragment> fragments,
                                  List<ChangeColorIconWithText> tabViews) {

        this.fragments = fragments;
        this.tabViews = tabViews;
        this.fragmentActivity = fragmentActivity;
        this.fragmentContentId = fragmentContentId;

        initFragments();

        initTabs();
    }

    private void initTabs() {

        // This loop covers every tab view, while the listener loop below runs over fragments and
        // indexes tabViews by the same i, so tabViews must hold at least as many entries as
        // fragments.
        for (int i = 0; i < tabViews.size(); i++) {

            if (i == iCurrentPage) {
                tabViews.get(i).setIconAlpha(1);
            } else {
                tabViews.get(i).setIconAlpha(0);
            }
        }

        for (int i = 0; i < fragments.size(); i++) {

            final int finalI = i;

            // Each listener captures its own index in finalI and re-applies show or hide and alpha
            // to every fragment, so clicking the already selected tab just commits the same state
            // again.
            tabViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    FragmentTransaction ft = fm.beginTransaction();

                    for (int j = 0; j < fragments.size(); j++) {

                        Fragment fragmentJ = fragments.get(j);

                        if (finalI == j) {

                            ft.show(fragmentJ);
                            if(fragmentJ instanceof LazyFragment){
                                fragmentJ.setUserVisibleHint(true);
                            }
                            tabViews.get(j).setIconAlpha(1.0f);


                        } else {

                            ft.hide(fragmentJ);
                            if(fragmentJ instanceof LazyFragment){
                                fragmentJ.setUserVisibleHint(false);
                            }
                            tabViews.get(j).setIconAlpha(0);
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

        for (int i = 0; i < fragments.size(); i++) {

            Fragment fragmentI = fragments.get(i);

            // Every fragment is added up front and afterwards only hidden or shown, so its
            // instance and state stay in the manager while switching.
            ft.add(fragmentContentId, fragmentI);

            if (iCurrentPage == i) {

                ft.show(fragmentI);
                if (fragmentI instanceof LazyFragment) {
                    fragmentI.setUserVisibleHint(true);
                }

            } else {

                ft.hide(fragmentI);
                if (fragmentI instanceof LazyFragment) {
                    fragmentI.setUserVisibleHint(false);
                }
            }
        }
        ft.commit();
    }

    /**
     * Detaching and re-attaching in one transaction tears down and rebuilds the fragment's view
     * hierarchy without removing the fragment, which refreshes its content in place.
     */
    public void reloadUserCenterFragment(UserCenterFragment userCenterFragment) {
        fm = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.detach(userCenterFragment);
        ft.attach(userCenterFragment);
        ft.commit();

    }
}
