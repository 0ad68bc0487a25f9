/*
 * Cancellation listener that stops an owner fragment's animation by detaching and clearing its
 * animated view, then dropping its animator.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;

import androidx.core.os.CancellationSignal;

public class AnimationCanceler implements CancellationSignal.OnCancelListener {

    public final BaseFragment owner;

    public AnimationCanceler(BaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        if (owner.getAnimationView() != null) {
            final View view = owner.getAnimationView();
            // The owner loses its reference to the view before clearAnimation runs.
            owner.setAnimationView(null);
            view.clearAnimation();
        }
        owner.setAnimator(null);
    }
}
