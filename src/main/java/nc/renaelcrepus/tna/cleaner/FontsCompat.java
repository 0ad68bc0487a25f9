package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

/** Loads font resources; hands on to core's ResourcesCompat. */
public final class FontsCompat {
    private FontsCompat() {
    }

    public static final class Loader {
        private Loader() {
        }

        /** Loads the font resource in the given style; the callback hears of the result. */
        public static Typeface loadFont(Context context, int resId, TypedValue value, int style,
                ResourcesCompat.FontCallback callback, Handler handler, boolean fromLayoutInflater, boolean cachedOnly) {
            return ResourcesCompat.getFont(context, resId, value, style, callback);
        }
    }
}
