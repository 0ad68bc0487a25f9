package nc.renaelcrepus.tna.cleaner;

import android.os.Handler;
import android.os.Looper;

/** Handlers for the given looper, the main one when none is given. */
public final class HandlerUtils {

    private HandlerUtils() {
    }

    public static Handler create(Looper looper) {
        return new Handler(looper != null ? looper : Looper.getMainLooper());
    }
}
