/*
 * Serves the home ViewPager's pages straight from the owning activity's fragments SparseArray.
 * getCount is the array's size and getItem is the entry at that position, so the array must be
 * filled first. Passing 1 to super selects FragmentPagerAdapter's resume-only-current-fragment
 * behavior.
 */
package com.oh.app.modules.callassistant.home;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import nc.renaelcrepus.tna.cleaner.BaseFragment;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class CallAssistantPagerAdapter extends FragmentPagerAdapter {
    public final CallAssistantActivity activity;

    @Override
    public BaseFragment getItem(int position) {
        Object obj = this.activity.fragments.get(position);
        Preconditions.checkExpressionNotNull(obj, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (BaseFragment) obj;
    }

    @Override
    public int getCount() {
        return this.activity.fragments.size();
    }

    public CallAssistantPagerAdapter(FragmentManager manager, CallAssistantActivity activity) {
        super(manager, 1);
        this.activity = activity;
    }
}
