package nc.renaelcrepus.tna.cleaner;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/** Size conversion and lazy values that the views read. */
public final class ConfigReader2 {

    private ConfigReader2() {
    }

    /** Density-independent pixels to whole pixels. */
    public static int dp(float dp) {
        return Math.round(DisplayUtils.dpToPxFloat(dp));
    }

    /** A value computed by the provider on first read, then kept. */
    public static <T> ValueHolder2<T> lazy(ValueProvider<T> provider) {
        return new ValueHolder2<T>() {
            private boolean computed;
            private T value;

            @Override
            @SuppressWarnings("unchecked")
            public T getValue() {
                if (!computed) {
                    value = (T) provider.get();
                    computed = true;
                }
                return value;
            }
        };
    }

    /** The given handler, or one on the main thread when there is none. */
    public static Handler requireHandler(Handler handler) {
        return handler != null ? handler : new Handler(Looper.getMainLooper());
    }

    /** Calls a method of the provider at the URI: its answer, or null when no provider takes the call. */
    public static Bundle callProvider(Uri uri, String method, String arg, Bundle extras) {
        try {
            return AppContext.context.getContentResolver().call(uri, method, arg, extras);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The extra that names where an intent was sent from. */
    public static final String EXTRA_SOURCE = "source";

    /** Marks the intent with the place that sends it (a home widget, a card, the splash). */
    public static void tagIntent(Intent intent, String source) {
        intent.putExtra(EXTRA_SOURCE, source);
    }
}
