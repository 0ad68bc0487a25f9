/*
 * Sets the end icon's alpha to the animator's current value on each frame, so the animator must
 * produce Float values.
 */
package nc.renaelcrepus.tna.cleaner;

import android.animation.ValueAnimator;

/** Fades the clear-text end icon with the animator's value. */
public class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ClearTextEndIconDelegate owner;

    public AlphaUpdateListener(ClearTextEndIconDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Reads owner.endIconView on each frame, so it must be set before the animation runs.
        owner.endIconView.setAlpha(((Float) animation.getAnimatedValue()).floatValue());
    }
}
