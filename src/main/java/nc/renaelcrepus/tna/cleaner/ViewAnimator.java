package nc.renaelcrepus.tna.cleaner;

import android.view.View;

/** {@link AnimatorCompat} under another name. */
public final class ViewAnimator extends AnimatorCompat {

    public ViewAnimator(View view) {
        super(view);
    }
}
