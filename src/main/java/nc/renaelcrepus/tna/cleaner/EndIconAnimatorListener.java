/*
 * Makes the owner's end icon visible when an animator starts, so it is already showing for the
 * animation's whole run; other animator events are ignored.
 */
package nc.renaelcrepus.tna.cleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Shows the end icon when the animation starts.
 */
public class EndIconAnimatorListener extends AnimatorListenerAdapter {
    public final ClearTextEndIconDelegate owner;

    public EndIconAnimatorListener(ClearTextEndIconDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.textInputLayout.setEndIconVisible(true);
    }
}
