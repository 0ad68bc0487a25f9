package nc.renaelcrepus.tna.cleaner;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.appcompat.widget.DrawableUtils;

/** Drawable helpers of the appcompat widgets: readies a drawable for tinting and reads a tintMode attribute. */
public final class DrawableCompat {
    private DrawableCompat() {
    }

    /** On API 21 a vector drawable takes its tint only after its state changed once. */
    public static void wrapForTinting(Drawable drawable) {
        if (Build.VERSION.SDK_INT == 21 && "android.graphics.drawable.VectorDrawable".equals(drawable.getClass().getName())) {
            int[] state = drawable.getState();
            drawable.setState(state == null || state.length == 0 ? new int[]{android.R.attr.state_checked} : new int[0]);
            drawable.setState(state);
        }
    }

    public static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode defaultMode) {
        return DrawableUtils.parseTintMode(value, defaultMode);
    }
}
