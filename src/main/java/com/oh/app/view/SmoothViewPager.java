/*
 * ViewPager that can be frozen: while pagingEnabled is false, both touch interception and touch
 * handling return false, so swipes never change pages. setCurrentItem still switches pages from
 * code.
 */
package com.oh.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.util.LinkedHashMap;

import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class SmoothViewPager extends ViewPager {
    /**
     * Read on every touch event; it starts as true, so the pager acts like a normal ViewPager
     * until it is disabled.
     */
    public boolean pagingEnabled = true;

    // Switches pages without the scroll animation.
    public void setCurrentItem(int i) {
        super.setCurrentItem(i, false);
    }

    public SmoothViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
    }

    public final void setPagingEnabled(boolean z) {
        this.pagingEnabled = z;
    }

    /**
     * When paging is off, returning false leaves every gesture to the child views.
     */
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (this.pagingEnabled) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        return false;
    }

    /**
     * When paging is off, the event is reported as unhandled, so the pager never starts a drag.
     */
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.pagingEnabled) {
            return super.onTouchEvent(motionEvent);
        }
        return false;
    }
}
