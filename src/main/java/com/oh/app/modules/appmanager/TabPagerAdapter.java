/*
 * Serves AppManagerActivity's fragments array to a ViewPager, reading it live on every count and
 * item request instead of keeping its own copy.
 */
package com.oh.app.modules.appmanager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import nc.renaelcrepus.tna.cleaner.BaseFragment;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class TabPagerAdapter extends FragmentPagerAdapter {

    public final AppManagerActivity activity;

    public TabPagerAdapter(FragmentManager fm, AppManagerActivity activity) {
        // Behavior flag 1 is FragmentPagerAdapter's resume-only-current-fragment mode, so only the
        // visible page reaches the resumed state.
        super(fm, 1);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

    @Override
    public BaseFragment getItem(int position) {
        // SparseArray.get returns null when nothing is stored at this position, and the result
        // goes through Preconditions.checkFragmentTag before the cast.
        Object item = activity.fragments.get(position);
        Preconditions.checkFragmentTag(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (BaseFragment) item;
    }
}
