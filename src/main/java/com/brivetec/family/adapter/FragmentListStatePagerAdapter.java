/*
 * Serves a list of fragments to a ViewPager by position through FragmentStatePagerAdapter. That
 * adapter may remove fragments away from the current page and keep only their saved state, then
 * call getItem again when the page returns, so the same list element is handed back each time.
 */
package com.brivetec.family.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentListStatePagerAdapter extends FragmentStatePagerAdapter {


    private List<Fragment> fragments;
    private FragmentManager fragmentManager;

    public FragmentListStatePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        this.fragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
