/*
 * When a fragment's view animation ends, posts work to the container that clears the fragment's
 * animation view and reports completion to the transition callback, passing along the fragment and
 * the cancellation signal given at construction.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.core.os.CancellationSignal;

public class TransitionEndListener implements Animation.AnimationListener {

    public final ViewGroup container;

    public final FragmentInfo fragment;

    public final TransitionHelper.FragmentTransitionCallback callback;

    public final CancellationSignal context;

    public TransitionEndListener(ViewGroup viewGroup, FragmentInfo fragmentInfo,
            TransitionHelper.FragmentTransitionCallback transitionCallback, CancellationSignal transaction) {
        container = viewGroup;
        fragment = fragmentInfo;
        callback = transitionCallback;
        context = transaction;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posting runs the completion on a later pass of the container's message queue instead of
        // inside the animation callback itself.
        container.post(new Runnable() {
            public void run() {
                // The null check makes completion fire at most once: after the animation view has
                // been cleared, here or elsewhere, a later run does nothing.
                if (fragment.getAnimationView() != null) {
                    fragment.setAnimationView(null);
                    callback.onComplete(fragment, context);
                }
            }
        });
    }

}
