/*
 * Serves pages straight from the fragment list given at construction. FragmentPagerAdapter calls
 * getItem only when the manager has no fragment for that position yet.
 */
package com.velvitro.mobook.common.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager adapter over a fixed list of fragments.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    /**
     * The caller's list is kept as given, so changes to it affect what later getItem and getCount
     * calls return.
     */
    private final List<Fragment> fragments;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
