package nc.renaelcrepus.tna.cleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Calls the callback when the animation it listens to ends (the boost's rocket: then the result is stored). */
public final class ScanEndListener extends AnimatorListenerAdapter {
    public final ValueProvider<?> callback;

    public ScanEndListener(ValueProvider<?> callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        callback.get();
    }
}
