package com.brivetec.family.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * Switches the fragments of an activity inside one container by showing one and hiding the rest.
 * The activity-hosted twin of FragmentChildTabAdapter.
 */
public class FragmentTabAdapter {

    private List<Fragment> fragments; // 一个tab页面对应一个Fragment
    private int fragmentContentId; // 所要被替换的布局的id
    private int currentTab; // 当前Tab页面索引
    private FragmentManager fragmentManager;

    public FragmentTabAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments, int fragmentContentId) {
        this(fragmentActivity, fragments, fragmentContentId, 0);
    }

    public FragmentTabAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments, int fragmentContentId, int selected) {
        this(fragmentActivity.getSupportFragmentManager(), fragments, fragmentContentId, selected);
    }

    /**
     * @param fragmentManager   the manager of the host, an activity's or a fragment's child manager
     * @param selected          index of the fragment shown first
     */
    public FragmentTabAdapter(FragmentManager fragmentManager, List<Fragment> fragments, int fragmentContentId, int selected) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        this.fragmentContentId = fragmentContentId;
        this.currentTab = selected;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(fragmentContentId, fragments.get(selected));
        ft.commitNowAllowingStateLoss();
    }

    public Fragment getCurrentFragment() {
        return fragments.get(currentTab);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * 切换tab
     *
     * @param idx 要切换tab的索引
     */
    public void onCheckedChanged(int idx) {
        Fragment fragment = fragments.get(idx);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Hiding and showing do not move fragments through their lifecycle, so pause and resume
        // are called directly to tell the tabs about the switch.
        getCurrentFragment().onPause();
        if (fragment.isAdded()) {
            fragment.onStart();
            fragment.onResume();
        } else {
            ft.add(fragmentContentId, fragment);
        }
        for (Fragment f : fragments) {
            if (f == fragment) {
                ft.show(f);
            } else if (f.isAdded()) {
                ft.hide(f);
            }
        }
        ft.commitAllowingStateLoss();
        currentTab = idx;
    }
}
