package nc.renaelcrepus.tna.cleaner;

import android.view.View;

/**
 * Listener that receives the insets dispatched to a view.
 */
public interface WindowInsetsListener {

    /**
     * Handles the incoming insets for the given view.
     *
     * @param view         the View receiving the insets
     * @param insetsCompat the incoming insets
     * @return the resulting insets
     */
    InsetsCompat onApplyInsets(View view,
                                     InsetsCompat insetsCompat);
}
