package nc.renaelcrepus.tna.cleaner;

import android.content.res.Resources;

/** Converts density-independent pixels to pixels of this screen. */
public final class DisplayUtils {

    /** The screen density, read once by its first user; -1 until then. */
    public static float density = -1f;

    private DisplayUtils() {
    }

    public static int dpToPx(float dp) {
        return Math.round(dpToPxFloat(dp));
    }

    public static float dpToPxFloat(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
