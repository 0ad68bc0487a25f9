/*
 * Animator listener that hides the end icon of the owner delegate's text input layout when an
 * animation ends, so the icon disappears only after the animation completes.
 */
package nc.renaelcrepus.tna.cleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class EndIconHideListener extends AnimatorListenerAdapter {
    public final ClearTextEndIconDelegate owner;

    public EndIconHideListener(ClearTextEndIconDelegate clearTextEndIconDelegate) {
        this.owner = clearTextEndIconDelegate;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.textInputLayout.setEndIconVisible(false);
    }
}
