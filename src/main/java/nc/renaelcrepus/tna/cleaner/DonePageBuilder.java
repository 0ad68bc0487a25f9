package nc.renaelcrepus.tna.cleaner;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MenuItem;
import android.view.animation.Interpolator;

import com.oh.app.modules.donepage.DonePageUtils;

/** Helpers of the screens that lead to a done page: its texts, the id of a chosen menu item, an animator. */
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

    /** Sets the done page's description; the hidden string is a log message. */
    public static void build(byte[] data, byte[] key, String description, DonePageUtils.DoneParam param, String same) {
        StringDecoder.decode(data, key);
        param.withDescription(description);
    }

    public static void setup(byte[] data, byte[] key, String description, DonePageUtils.DoneParam param, String same) {
        build(data, key, description, param, same);
    }

    public static void fillParam(byte[] data, byte[] key, String description, DonePageUtils.DoneParam param, String same) {
        build(data, key, description, param, same);
    }

    /** Sets the done page's title and gives the string of the resource. */
    public static String buildDoneTitle(byte[] data, byte[] key, String title, DonePageUtils.DoneParam param,
                                        String same, Context context, int resId) {
        StringDecoder.decode(data, key);
        param.withTitle(title);
        return context.getString(resId);
    }

    public static int getMenuId(byte[] data, byte[] key, MenuItem item) {
        return getItemId(data, key, item);
    }

    public static int resolveMenuId(byte[] data, byte[] key, MenuItem item) {
        return getItemId(data, key, item);
    }

    public static StringBuilder begin(String start) {
        return newBuilder(start);
    }

    public static StringBuilder start(String start) {
        return newBuilder(start);
    }

    public static String format(String text, int value) {
        return text + value;
    }
}
