/*
 * Keeps the thumbnail strip and the photo pager on the same position. When called with a position,
 * transform scrolls the strip's layout manager and sets the pager's current item to that index. It
 * skips any view or layout manager that is null. It returns UnitValue.INSTANCE, since only the
 * side effect matters. The one-argument Lambda superclass matches the single Integer input.
 */
package com.oh.app.modules.photovideoclean;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import nc.renaelcrepus.tna.cleaner.Transformer2;
import nc.renaelcrepus.tna.cleaner.UnitValue;

import kotlin.jvm.internal.Lambda;

public final class PageSyncCallback extends Lambda implements Transformer2<Integer, UnitValue> {
    public final ViewPager pager;
    public final DiscreteScrollView scrollView;

    public PageSyncCallback(final DiscreteScrollView scrollView, final ViewPager pager) {
        super(1);
        this.scrollView = scrollView;
        this.pager = pager;
    }

    @Override
    public UnitValue transform(final Integer n) {
        final int intValue = n;
        final RecyclerView recyclerView = this.scrollView;
        if (recyclerView != null) {
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                // Moves the strip first and the pager second, both to the same index.
                layoutManager.scrollToPosition(intValue);
            }
        }
        final ViewPager viewPager = this.pager;
        if (viewPager != null) {
            viewPager.setCurrentItem(intValue);
        }
        return UnitValue.INSTANCE;
    }
}
