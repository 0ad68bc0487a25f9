/*
 * Animates recycler rows horizontally across the full root view width. A row is first placed one
 * root width to the right and then slides in to rest, and a removed row slides out one root width
 * to the left. Both use the base class's swipeDuration with the SwipeInListener and
 * SwipeOutListener callbacks.
 */
package com.oh.app.modules.notificationorganizer.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import nc.renaelcrepus.tna.cleaner.AnimatorCompat;
import nc.renaelcrepus.tna.cleaner.BaseItemAnimator;
import nc.renaelcrepus.tna.cleaner.ViewAnimatorFactory;

public final class SwipeActionCallback extends BaseItemAnimator {
    @Override
    public void animateAdd(RecyclerView.ViewHolder holder, int index) {
        AnimatorCompat animator = ViewAnimatorFactory.create(holder.itemView);
        animator.translationX(0.0F);
        animator.setDuration(swipeDuration);
        BaseItemAnimator.SwipeInListener listener = new BaseItemAnimator.SwipeInListener(holder);
        // The listener is attached only while the animator's weak reference still holds the view.
        View view = animator.viewRef.get();
        if (view != null) {
            animator.setListenerFor(view, listener);
        }
        animator.start();
    }

    @Override
    public void animateRemove(RecyclerView.ViewHolder holder, int index) {
        AnimatorCompat animator = ViewAnimatorFactory.create(holder.itemView);
        animator.translationX(-(float) holder.itemView.getRootView().getWidth());
        animator.setDuration(swipeDuration);
        BaseItemAnimator.SwipeOutListener listener = new BaseItemAnimator.SwipeOutListener(holder);
        View view = animator.viewRef.get();
        if (view != null) {
            animator.setListenerFor(view, listener);
        }
        animator.start();
    }

    /**
     * Places the view one root width to the right before animating, and returns true so the base
     * class goes on to animate it.
     */
    @Override
    public boolean preAnimateRemove(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        view.setTranslationX(view.getRootView().getWidth());
        return true;
    }
}
