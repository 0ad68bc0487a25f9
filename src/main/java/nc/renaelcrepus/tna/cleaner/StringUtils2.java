package nc.renaelcrepus.tna.cleaner;

import android.animation.ValueAnimator;
import android.view.MenuItem;
import android.view.Window;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.oh.app.modules.donepage.DonePageUtils;

/** Small helpers that the code calls inline: arithmetic, animator set-up and builders ending in a hidden string. */
public final class StringUtils2 {
    private StringUtils2() {
    }

    /** (a - b) * c + d; with c = a - b it is the squared distance plus d. */
    public static float compute(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }

    public static void configureAnimator(ValueAnimator animator) {
        animator.setInterpolator(new LinearInterpolator());
    }

    public static void applyLoopSettings(ValueAnimator animator) {
        configureAnimator(animator);
    }

    /** The builder's text followed by a hidden string. */
    public static String decode(byte[] data, byte[] key, StringBuilder builder) {
        return builder.append(StringDecoder.decode(data, key)).toString();
    }

    public static String decodeBuilder(byte[] data, byte[] key, StringBuilder builder) {
        return decode(data, key, builder);
    }

    /** The menu item's id; the hidden string is a log message. */
    public static int getItemId(byte[] data, byte[] key, MenuItem item) {
        StringDecoder.decode(data, key);
        return item.getItemId();
    }

    public static int getMenuItemId(byte[] data, byte[] key, MenuItem item) {
        return getItemId(data, key, item);
    }

    public static int getMenuId(byte[] data, byte[] key, MenuItem item) {
        return getItemId(data, key, item);
    }

    public static int menuItemId(byte[] data, byte[] key, MenuItem item) {
        return getItemId(data, key, item);
    }

    public static int checkedItemId(byte[] data, byte[] key, MenuItem item) {
        return getItemId(data, key, item);
    }

    public static int itemIdOf(byte[] data, byte[] key, MenuItem item) {
        return getItemId(data, key, item);
    }

    public static int resolveMenuId(byte[] data, byte[] key, MenuItem item) {
        return getItemId(data, key, item);
    }

    public static void setupAnimator(ValueAnimator animator) {
        configureAnimator(animator);
    }

    public static void setLinearInterpolator(ValueAnimator animator) {
        configureAnimator(animator);
    }

    public static String format(byte[] data, byte[] key, StringBuilder builder) {
        return decode(data, key, builder);
    }

    public static String buildDecoded(byte[] data, byte[] key, StringBuilder builder) {
        return decode(data, key, builder);
    }

    /** One step of a generated hashCode: (hash + value's hash) * multiplier. */
    public static int addHashCode(Object value, int hash, int multiplier) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    /** One step of a generated hashCode: (hash + value's hash) * multiplier. */
    public static int combineHash(Object value, int hash, int multiplier) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    /** A dialog window as wide as the screen less a margin (in dp) and of the given height. */
    public static void setDialogWindowSize(int marginDp, int screenWidth, Window window, int height) {
        window.setLayout(screenWidth - ConfigReader2.dp(marginDp), height);
    }

    /** An animator over the values that starts after the delay and runs for the duration. */
    public static ValueAnimator ofFloatWithDelay(float[] values, Interpolator interpolator, long delay, long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(values);
        animator.setInterpolator(interpolator);
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    public static void setGravity(int marginDp, int screenWidth, Window window, int height) {
        setDialogWindowSize(marginDp, screenWidth, window, height);
    }

    public static void configure(ValueAnimator animator) {
        configureAnimator(animator);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    /** A dialog window as wide as the screen less a margin (in dp) and of the given height. */
    public static void setWindowLayout(int marginDp, int screenWidth, Window window, int height) {
        window.setLayout(screenWidth - ConfigReader2.dp(marginDp), height);
    }

    /** Sets the done page's description; the hidden string is a log message. */
    public static void buildDonePage(byte[] data, byte[] key, String description, DonePageUtils.DoneParam param, String same) {
        DonePageBuilder.build(data, key, description, param, same);
    }

    public static void applyDoneSubtitle(byte[] data, byte[] key, String description, DonePageUtils.DoneParam param,
                                         String same) {
        DonePageBuilder.build(data, key, description, param, same);
    }
}
