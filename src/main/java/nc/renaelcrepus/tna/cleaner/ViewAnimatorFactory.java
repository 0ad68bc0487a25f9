package nc.renaelcrepus.tna.cleaner;

import android.view.View;

/** Starts the property animation of a view. */
public final class ViewAnimatorFactory {

    private ViewAnimatorFactory() {
    }

    public static ViewAnimator create(View view) {
        return new ViewAnimator(view);
    }

    public static ViewAnimator animate(View view) {
        return create(view);
    }
}
