/*
 * Hides its line when the animator ends, so LineDownView's onDraw stops painting it. The other
 * three callbacks only check that the animator is non-null.
 */
package com.oh.app.modules.phoneboost.view;

import android.animation.Animator;

import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class LineEndListener implements Animator.AnimatorListener {

    /**
     * The line this listener hides; startLines makes one such listener for each line.
     */
    public final LineDownView.LineParticle particle;

    @Override
    public void onAnimationRepeat(Animator animator) {
        Preconditions.requireNonNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Preconditions.requireNonNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public LineEndListener(LineDownView.LineParticle particle) {
        this.particle = particle;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Preconditions.requireNonNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Preconditions.requireNonNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // onDraw reads this flag on its next pass, so the line vanishes at the next redraw.
        particle.visible = false;
    }
}
