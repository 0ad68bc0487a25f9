/*
 * Lets a CancellationSignal end an animator: registered as the signal's cancel listener, it ends
 * the held animator on cancel.
 */
package nc.renaelcrepus.tna.cleaner;

import android.animation.Animator;

import androidx.core.os.CancellationSignal;

public class AnimatorEnder implements CancellationSignal.OnCancelListener {

    public final Animator animator;

    public AnimatorEnder(ViewTransition owner, Animator animator) {
        this.animator = animator;
    }

    @Override
    public void onCancel() {
        // Ending, unlike cancelling, leaves animated properties at their final values.
        animator.end();
    }
}
