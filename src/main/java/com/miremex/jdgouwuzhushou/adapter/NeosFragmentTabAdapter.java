/*
 * Shows one fragment at a time in a container and keeps a row of tab views in step with it. The
 * constructor adds every fragment to the container in one transaction, shows only the one at
 * iCurrentPage (0 at start), hides the rest, and then gives each tab a click listener. A click
 * shows the matching fragment, hides the others, sets that tab's icon alpha to 1 and sets the rest
 * to 0. The FragmentManager kept in fm is set in initFragments and used by the click listeners, so
 * initFragments has to run before initTabs.
 */
package com.miremex.jdgouwuzhushou.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.miremex.jdgouwuzhushou.ui.main_page.UserCenterFragment;
import com.miremex.jdgouwuzhushou.view.ChangeColorIconWithText;

import java.util.List;

public class NeosFragmentTabAdapter {
    private List<Fragment> fragments;
    private List<ChangeColorIconWithText> tabViews;
    private FragmentActivity fragmentActivity;
    /**
     * Index of the shown fragment and the lit tab; it starts at 0, so the first fragment and first
     * tab begin selected.
     */
    private int iCurrentPage = 0;
    private int fragmentContentId;
    private FragmentManager fm;
    public NeosFragmentTabAdapter(FragmentActivity fragmentActivity, int fragmentContentId, List<Fragment> fragments, List<ChangeColorIconWithText> tabs){
        this.fragments = fragments;
        this.tabViews = tabs;
        this.fragmentActivity = fragmentActivity;
        this.fragmentContentId = fragmentContentId;
        initFragments();
        initTabs();
    }

    /**
     * tabViews must hold at least as many entries as fragments, because the listener loop and each
     * click index tabViews by fragment position.
     */
    private void initTabs() {
        for(int i=0 ; i < this.tabViews.size() ; i++){
            if(i == iCurrentPage){
                tabViews.get(i).setIconAlpha(1.0f);
            }else{
                tabViews.get(i).setIconAlpha(0.0f);
            }
        }
        for(int j = 0 ; j < this.fragments.size() ; j++){
            // A final copy of the loop index, so each anonymous listener keeps the position of its
            // own tab.
            final int finalI = j;
            this.tabViews.get(j).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentTransaction ft = fm.beginTransaction();
                    for(int i = 0 ; i < fragments.size(); i++){
                        if(finalI == i ){
                            ft.show(fragments.get(i));
                            tabViews.get(i).setIconAlpha(1.0f);
                        }else{
                            ft.hide(fragments.get(i));
                            tabViews.get(i).setIconAlpha(0.0f);
                        }
                    }
                    iCurrentPage = finalI;
                    ft.commit();
                }
            });
        }

    }

    private void initFragments() {
        fm = this.fragmentActivity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for(int i=0 ; i < this.fragments.size(); i++){
            ft.add(this.fragmentContentId, this.fragments.get(i));
            if(iCurrentPage == i) {
                ft.show(fragments.get(i));
            }else{
                ft.hide(fragments.get(i));
            }
        }
        ft.commit();
    }

    //重新加载用户资料
    public void reloadUserCenterFragment(UserCenterFragment userCenterFragment) {
        // Detaching and then attaching in one transaction makes the fragment destroy and rebuild
        // its view, so its view-creation code runs again and reloads what it shows; iCurrentPage
        // is not touched.
        fm = this.fragmentActivity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.detach(userCenterFragment);
        ft.attach(userCenterFragment);
        ft.commit();
    }
}
