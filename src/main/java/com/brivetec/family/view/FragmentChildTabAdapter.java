/*
 * Switches a host Fragment's child fragments like tabs inside one container. The constructor adds
 * the first fragment right away, so the list must not be empty; later switches pause the current
 * fragment, start and resume or add the target, and show it while hiding the others. currentTab is
 * the index getCurrentFragment reads, and only showTab updates it. Lifecycle callbacks are invoked
 * directly on the fragments alongside the transactions.
 */
package com.brivetec.family.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

public class FragmentChildTabAdapter {

    private List<Fragment> fragments; // 一个tab页面对应一个Fragment
    private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener; // 用于让调用者在切换tab时候增加新的功能
    private int fragmentContentId; // 所要被替换的布局的id
    private int currentTab; // 当前Tab页面索引
    private Fragment fragmentActivity; // 用于控制Fragment

    /**
     * 
     * @param fragmentActivity
     *            持有子Fragment的Fragment
     * @param fragments
     *            一个tab页面对应一个Fragment
     * @param fragmentContentId
     *            所要被替换的布局的id
     */
    public FragmentChildTabAdapter(Fragment fragmentActivity, List<Fragment> fragments, int fragmentContentId) {
        this.fragments = fragments;
        this.fragmentActivity = fragmentActivity;
        this.fragmentContentId = fragmentContentId;

        // 默认显示第一页
        FragmentTransaction ft = this.fragmentActivity.getChildFragmentManager().beginTransaction();
        // commitAllowingStateLoss lets the commit proceed even after the host's state is saved, at
        // the cost that the change may be lost on restore.
        ft.add(this.fragmentContentId, this.fragments.get(0));
        ft.commitAllowingStateLoss();
    }

    /**
     * 获取新的FragmentTransaction
     * 
     * @param index
     *            要显示的Fragment的索引
     */
    private FragmentTransaction obtainFragmentTransaction(int index) {
        // Each call begins a separate transaction on the host's child fragment manager.
        FragmentTransaction ft = fragmentActivity.getChildFragmentManager().beginTransaction();
        return ft;
    }

    /**
     * 切换tab
     * 
     * @param idx
     *            要切换tab的索引
     */
    private void showTab(int idx) {
        // Every fragment gets its own transaction and commit: shown for idx, hidden otherwise.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            FragmentTransaction ft = obtainFragmentTransaction(idx);

            if (idx == i) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commitAllowingStateLoss(); // 提交Transaction
        }
        currentTab = idx; // 当前显示tab页
    }

    /**
     * 获取当前Fragment
     * 
     * @return Fragment
     */
    public Fragment getCurrentFragment() {
        return fragments.get(currentTab);
    }

    /**
     * 获取当前Fragment的索引
     * 
     * @return int
     */
    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * 获取RadioGroup的监听器
     * 
     * @return OnRgsExtraCheckedChangedListener
     */
    public OnRgsExtraCheckedChangedListener getOnRgsExtraCheckedChangedListener() {
        return onRgsExtraCheckedChangedListener;
    }

    /**
     * 切换tab
     * 
     * @param idx
     *            要切换tab的索引
     */
    public void onCheckedChanged(int idx) {
        Fragment fragment = fragments.get(idx);
        FragmentTransaction ft = obtainFragmentTransaction(idx);

        // These lifecycle methods are called directly, not through the fragment manager; when idx
        // equals currentTab, the same fragment is paused and then started and resumed.
        getCurrentFragment().onPause(); // 暂停当前tab
        if (fragment.isAdded()) {
            fragment.onStart(); // 启动目标tab的onStart()
            fragment.onResume(); // 启动目标tab的onResume()
        } else {
            ft.add(this.fragmentContentId, fragment);
        }
        // showTab commits its transactions before ft, so for a fragment not yet added the show is
        // queued ahead of the add.
        showTab(idx); // 显示目标tab
        ft.commitAllowingStateLoss();
    }

    /**
     * 切换tab
     * 
     * @param idx
     *            要切换tab的索引
     */
    public void onCheckedChangedTemp(int idx) {
        Fragment fragment = fragments.get(idx);
        FragmentTransaction ft = obtainFragmentTransaction(idx);

        getCurrentFragment().onPause(); // 暂停当前tab
        if (fragment.isAdded()) {
            // Tab 3 is removed and added again in one transaction instead of being shown, and
            // currentTab stays as it was.
            if (idx != 3) {
                fragment.onStart(); // 启动目标tab的onStart()
                fragment.onResume(); // 启动目标tab的onResume()
                showTab(idx); // 显示目标tab

            } else {
                // For this tab showTab is not called, so the other tabs keep their current
                // visibility.
                ft.remove(fragment);
                ft.add(this.fragmentContentId, fragment);
            }
        } else {
            ft.add(this.fragmentContentId, fragment);
            showTab(idx); // 显示目标tab
        }

        ft.commitAllowingStateLoss();
    }

    /**
     * 
     * @param idx
     *            Fragment的索引
     * @param fm
     *            Fragment
     */
    public void setListItem(int idx, Fragment fm) {
        // Replaces only the list entry; any fragment already added at that index stays in the
        // fragment manager.
        fragments.set(idx, fm);
    }

    /**
     * 设置RadioGroup的监听器
     */
    public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
        this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
    }

    /**
     * 当切换tab时，让调用者添加新的功能接口
     */
    static class OnRgsExtraCheckedChangedListener {
        /**
         * The base method does nothing; callers subclass it to add work on tab switches.
         */
        public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {

        }
    }
}
