/*
 * Makes one icon view visible when its animator starts, so the icon stays hidden through the start
 * delay; PhoneBoostScanActivity attaches it to each icon's fade-in animator.
 */
package com.oh.app.modules.phoneboost;

import android.animation.Animator;
import android.view.View;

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
        // Only ever sets VISIBLE; cancel, end and repeat leave the view unchanged.
        view.setVisibility(View.VISIBLE);
    }

    public ScanIconVisibilityListener(AppCompatImageView appCompatImageView) {

        super();
        this.view = appCompatImageView;

    }
}
