/*
 * Bridges an Animator's end event to a ValueProvider<Unit> callback: onAnimationEnd calls get() on
 * the stored callback and skips it when the callback is null, while the other animator events do
 * nothing.
 */
package com.oh.app.modules.spaceclean.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import nc.renaelcrepus.tna.cleaner.ValueProvider;

import kotlin.Unit;

/**
 * An animation listener that calls the callback when the animation ends.
 */
public final class AnimationEndListener extends AnimatorListenerAdapter {

  public final ValueProvider<Unit> callback;

  @Override
  public void onAnimationEnd(final Animator animation) {
    ValueProvider<Unit> endCallback = this.callback;
    if (endCallback != null) {
      endCallback.get();
    }

  }

  public AnimationEndListener(ValueProvider<Unit> callback) {
    super();
    this.callback = callback;
  }
}
