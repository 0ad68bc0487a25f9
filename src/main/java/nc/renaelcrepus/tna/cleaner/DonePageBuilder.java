package nc.renaelcrepus.tna.cleaner;

import android.animation.ValueAnimator;
import android.view.MenuItem;
import android.view.animation.Interpolator;

/** Helpers of the screens that lead to a done page; here, the id of a chosen menu item. */
public final class DonePageBuilder {

    private DonePageBuilder() {
    }

    public static int getItemId(byte[] data, byte[] key, MenuItem item) {
        return StringUtils2.getItemId(data, key, item);
    }

    public static int itemId(byte[] data, byte[] key, MenuItem item) {
        return getItemId(data, key, item);
    }

    /** A builder that starts with the given text. */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    /** An animator over the values that starts after the delay and runs for the duration. */
    public static ValueAnimator createAnimator(float[] values, Interpolator interpolator, long delay, long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(values);
        animator.setInterpolator(interpolator);
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }
}
