package com.oh.app.modules.wifisecurity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/** Starts the next animation (the fade that leads to the result) when the scan's progress animation ends. */
public final class ScanEndListener extends AnimatorListenerAdapter {
    public final ValueAnimator next;

    public ScanEndListener(ValueAnimator next) {
        this.next = next;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        next.start();
    }
}
