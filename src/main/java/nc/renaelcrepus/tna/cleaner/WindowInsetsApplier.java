/*
 * Installed as a view's insets listener, it passes each WindowInsets to an InsetsListener as
 * WindowInsetsCompat and returns what that listener produces. Below API 30 it also first calls a
 * listener stored in the view's tag, and it remembers the last insets so identical repeats skip
 * the extra requestApplyInsets that new insets trigger.
 */
package nc.renaelcrepus.tna.cleaner;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.R;
import androidx.core.view.WindowInsetsCompat;

/**
 * Implements {@link View.OnApplyWindowInsetsListener} so that it can call an {@link InsetsListener}.
 */
public class WindowInsetsApplier implements View.OnApplyWindowInsetsListener {

    /**
     * Last insets seen; only checked below API 30, where insets equal to it skip
     * requestApplyInsets.
     */
    public WindowInsetsCompat lastInsets;

    public final View view;

    public final InsetsListener listener;

    public WindowInsetsApplier(final View view, final InsetsListener listener) {
        this.view = view;
        this.listener = listener;
        this.lastInsets = null;
    }

    @Override
    public WindowInsets onApplyWindowInsets(final View v, final WindowInsets insets) {
        final WindowInsetsCompat compatInsets = WindowInsetsCompat.toWindowInsetsCompat(insets);

        if (Build.VERSION.SDK_INT < 30) {
            // Forward the insets to the listener stored in the view's tag
            final View.OnApplyWindowInsetsListener origCallback = (View.OnApplyWindowInsetsListener) view.getTag(R.id.tag_window_insets_animation_callback);
            if (origCallback != null) {
                origCallback.onApplyWindowInsets(view, insets);
            }
            if (compatInsets.equals(lastInsets)) {
                // Same insets as last time: no new apply request
                return listener.onApplyInsets(v, compatInsets).toWindowInsets();
            }
        }
        // Reached on every call at API 30 and above, and below that only for insets that differ
        // from lastInsets.
        lastInsets = compatInsets;

        final WindowInsetsCompat newInsets = listener.onApplyInsets(v, compatInsets);
        if (Build.VERSION.SDK_INT >= 30) {
            return newInsets.toWindowInsets();
        }

        // Below API 30, new insets ask for insets to be applied again; when that next dispatch
        // brings the same insets it takes the early return above, so the request does not repeat
        // endlessly.
        ViewAnimatorFactory.requestApplyInsets(v);
        return newInsets.toWindowInsets();

    }
}
