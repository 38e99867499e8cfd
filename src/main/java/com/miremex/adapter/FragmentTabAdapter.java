/*
 * Switches fragments in one container from a RadioGroup. The constructor commits the first
 * fragment and registers itself as the group's listener. Each check maps the button id to its
 * child index, and showTab swaps fragments in one transaction. currentTab is the only state kept
 * between calls, and the extra listener is told only after the switch.
 */
package com.miremex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

/**
 * Switches the fragments in one container by the buttons of a RadioGroup: the i-th button shows
 * the i-th fragment and hides the one shown before. The first fragment is shown at once; a
 * fragment is added the first time its button is checked.
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {

    private List<Fragment> fragments;
    private RadioGroup rgs;
    private FragmentActivity fragmentActivity;
    private int fragmentContentId;
    /**
     * Starts at 0 because the constructor adds fragments.get(0) before any button is checked.
     */
    private int currentTab = 0;
    private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;

    public FragmentTabAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments, int fragmentContentId, RadioGroup rgs) {
        this.fragments = fragments;
        this.rgs = rgs;
        this.fragmentActivity = fragmentActivity;
        this.fragmentContentId = fragmentContentId;

        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        // fragments must hold at least one fragment, since get(0) throws on an empty list.
        ft.add(fragmentContentId, fragments.get(0));
        ft.commit();

        rgs.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        for (int i = 0; i < rgs.getChildCount(); i++) {
            // Buttons past the end of the fragment list are ignored. Example: with 5 buttons and 4
            // fragments, checking the fifth gives i = 4, which fails i < 4, so nothing switches
            // and the listener is not called.
            if (rgs.getChildAt(i).getId() == checkedId && i < fragments.size()) {
                showTab(i);
                if (onRgsExtraCheckedChangedListener != null) {
                    onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(radioGroup, checkedId, i);
                }
                return;
            }
        }
    }

    private void showTab(int index) {
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        Fragment fragment = fragments.get(index);
        // Later fragments enter the container only on their first selection; after that they are
        // only shown again.
        if (!fragment.isAdded()) {
            ft.add(fragmentContentId, fragment);
        }
        // Hide comes before show in the same transaction, so one fragment is visible after commit.
        // If index equals currentTab, the same fragment is hidden and then shown, and it ends
        // visible.
        ft.hide(fragments.get(currentTab));
        ft.show(fragment);
        ft.commit();
        currentTab = index;
    }

    public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
        this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
    }

    /**
     * Told after the tab has switched, with the index of the checked button.
     */
    public interface OnRgsExtraCheckedChangedListener {
        void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index);
    }
}
