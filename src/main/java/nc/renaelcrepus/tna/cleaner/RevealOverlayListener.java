/*
 * Puts an overlay drawable on a circular-reveal widget while an animation runs and removes it when
 * the animation ends. The overlay is visible only during the animation. The
 * FabTransformationBehavior constructor argument is not stored.
 */
package nc.renaelcrepus.tna.cleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;

import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.transformation.FabTransformationBehavior;

public class RevealOverlayListener extends AnimatorListenerAdapter {

  public final CircularRevealWidget revealView;
  public final Drawable overlayDrawable;

  public RevealOverlayListener(
          FabTransformationBehavior fabTransformationBehavior,
          CircularRevealWidget revealView,
          Drawable overlayDrawable) {
        this.revealView = revealView;
        this.overlayDrawable = overlayDrawable;
    }

  @Override
  public void onAnimationStart(Animator animation) {
        revealView.setCircularRevealOverlayDrawable(overlayDrawable);
    }

  @Override
  public void onAnimationEnd(Animator animation) {
        // Animator also calls onAnimationEnd after a cancel, so the overlay is removed on that
        // path too.
        revealView.setCircularRevealOverlayDrawable(null);
    }
}
