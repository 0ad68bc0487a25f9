package nc.renaelcrepus.tna.cleaner;

import android.content.Context;

/** The application context, set by {@link BaseApplication} when the process starts. */
public final class AppContextHolder {

    public static Context context;

    private AppContextHolder() {
    }
}
