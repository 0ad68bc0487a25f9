/*
 * Applies a running animation's value as both the X and Y scale of the owner's end icon view, so
 * the icon grows or shrinks evenly.
 */
package nc.renaelcrepus.tna.cleaner;

import android.animation.ValueAnimator;

public class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  public ScaleUpdateListener(ClearTextEndIconDelegate owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    // The animator must produce Float values, as ofFloat does; any other type makes this cast
    // throw.
    float scale = ((Float) animation.getAnimatedValue()).floatValue();
    owner.endIconView.setScaleX(scale);
    owner.endIconView.setScaleY(scale);
  }

  public final ClearTextEndIconDelegate owner;
}
