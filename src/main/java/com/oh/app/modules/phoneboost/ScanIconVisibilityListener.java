package com.oh.app.modules.phoneboost;

import android.animation.Animator;

import androidx.appcompat.widget.AppCompatImageView;

public final class ScanIconVisibilityListener implements Animator.AnimatorListener {
    public final AppCompatImageView view;

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        view.setVisibility(0);
    }

    public ScanIconVisibilityListener(AppCompatImageView appCompatImageView) {

        super();
        this.view = appCompatImageView;

    }
}
