package nc.renaelcrepus.tna.cleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * Forwards animation events to a {@link FabController} and tracks whether the animation was
 * cancelled.
 */
public class FabAnimatorListener extends AnimatorListenerAdapter {

  public boolean cancelled;
  public final ExtendedFloatingActionButton button;
  public final FabController controller;
  public final ExtendedFloatingActionButton.OnChangedCallback listener;

  public FabAnimatorListener(ExtendedFloatingActionButton button, FabController extension) {
    this.button = button;
    this.controller = extension;
    this.listener = null;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    controller.onAnimationStart(animation);
    cancelled = false;
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    cancelled = true;
    controller.onAnimationCancel();
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    controller.onAnimationEnd();
    if (!cancelled) {
      controller.onAnimationComplete(null);
    }
  }
}
