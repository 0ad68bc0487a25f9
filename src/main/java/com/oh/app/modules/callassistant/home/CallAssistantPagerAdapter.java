package com.oh.app.modules.callassistant.home;

import androidx.fragment.app.FragmentManager;

import nc.renaelcrepus.tna.cleaner.BaseFragment;
import nc.renaelcrepus.tna.cleaner.BasePagerAdapter;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class CallAssistantPagerAdapter extends BasePagerAdapter {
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
