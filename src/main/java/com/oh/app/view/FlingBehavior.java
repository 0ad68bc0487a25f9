/*
 * Tracks the vertical direction of nested scrolls inside a CoordinatorLayout so that an app bar
 * fling can be judged against it. onNestedPreScroll runs during each drag and records whether the
 * latest dy was positive, and onNestedFling later reads that flag to give the fling velocity a
 * matching sign. The flag is the only state shared between the two callbacks, so the fling
 * handling depends on a pre-scroll having been seen first. Neither override calls the superclass
 * handling.
 */
package com.oh.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.Preconditions;

public final class FlingBehavior extends AppBarLayout.Behavior {

    /**
     * Whether the last nested pre-scroll had a positive dy.
     */
    public boolean wasScrollingDown;

    /**
     * Used when the behavior is attached in code rather than declared in a layout.
     */
    public FlingBehavior() {
    }

    /**
     * CoordinatorLayout needs this (Context, AttributeSet) constructor to create a behavior named
     * in a layout attribute.
     */
    public FlingBehavior(final Context ctx,
                              final AttributeSet attrs) {
        super(ctx, attrs);
    }

    @Override
    public boolean onNestedFling(final CoordinatorLayout coordinatorLayout,
                                 final AppBarLayout child,
                                 final View target, final float velocityX,
                                 final float velocityY, final boolean consumed) {
        Preconditions.checkNotNull(coordinatorLayout, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final AppBarLayout abl = child;
        Preconditions.checkNotNull(abl, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(target, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Flip the velocity when it points against the last scroll direction
        float vel = velocityY;
        // After this step a positive vel means scrolling down. For example, velocityY 1200 after
        // an upward pre-scroll becomes -1200, and -800 after a downward one becomes 800; a zero
        // velocity is left as it is.
        if (vel > 0 && !this.wasScrollingDown || vel < 0 && this.wasScrollingDown) {
            vel = vel * -1;
        }
        // Only an upward fling (vel below zero) over a RecyclerView looks at the list's first
        // attached row.
        if (target instanceof RecyclerView && vel < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            View firstChild = recyclerView.getChildAt(0);
            // an empty list has no first row
            if (firstChild != null) {
                final RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(firstChild);
                if (holder != null) {
                    holder.getAdapterPosition();
                }
            }
        }
        // Returning false reports the fling as not consumed by this behavior.
        return false;
    }

    @Override
    public void onNestedPreScroll(final CoordinatorLayout coordinatorLayout,
                                  final AppBarLayout child,
                                  final View target, final int dx, final int dy,
                                  final int[] consumed) {
        Preconditions.checkNotNull(coordinatorLayout, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final AppBarLayout abl = child;
        Preconditions.checkNotNull(abl, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(target, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(consumed, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A dy of zero also clears the flag, so a still pre-scroll counts as not scrolling down;
        // the consumed array is left untouched, so none of the scroll is taken here.
        this.wasScrollingDown = dy > 0;
    }
}
