/*
 * Leaves a circular-reveal child fully uncovered once its reveal animation finishes. The behavior
 * argument is accepted but not kept.
 */
package nc.renaelcrepus.tna.cleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.transformation.FabTransformationBehavior;

/**
 * Sets the reveal radius to {@code Float.MAX_VALUE} when the animation ends.
 */
public class RevealEndListener extends AnimatorListenerAdapter {
    public final CircularRevealWidget child;

    public RevealEndListener(FabTransformationBehavior behavior, CircularRevealWidget child) {
        this.child = child;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The RevealInfo is changed and then passed back through setRevealInfo, not only changed
        // in place.
        CircularRevealWidget.RevealInfo revealInfo = this.child.getRevealInfo();
        // No view's size can exceed this radius, so the reveal circle clips nothing.
        revealInfo.radius = Float.MAX_VALUE;
        this.child.setRevealInfo(revealInfo);
    }
}
