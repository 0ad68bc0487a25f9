/*
 * Advances a counter shared with OptimizeBottomView each time the exit animation ends, then either
 * replays the enter animation for the next bitmap or, after the last one, tells the view's
 * callback that everything has finished.
 */
package com.oh.app.modules.batterysaver.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.graphics.Bitmap;

import java.util.List;

import nc.renaelcrepus.tna.cleaner.CheckInCounter;

public final class LoopEndListener extends AnimatorListenerAdapter {
    public final CheckInCounter counter;
    public final List<Bitmap> bitmaps;
    public final AnimatorSet enterAnimatorSet;
    public final OptimizeBottomView view;

    public LoopEndListener(CheckInCounter checkInCounter, List<Bitmap> list, AnimatorSet animatorSet, OptimizeBottomView optimizeBottomView) {
        this.counter = checkInCounter;
        this.bitmaps = list;
        this.enterAnimatorSet = animatorSet;
        this.view = optimizeBottomView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        // Incrementing before the size check means that with three bitmaps the enter set runs for
        // indices 0, 1 and 2, and the finish callback fires after the third exit.
        this.counter.count = this.counter.count + 1;
        if (this.counter.count < this.bitmaps.size()) {
            this.enterAnimatorSet.start();
            return;
        }
        OptimizeBottomView.OptimizeAnimationCallback callback = this.view.animatorListener;
        if (callback != null) {
            callback.onAnimationsFinished();
        }
    }
}
