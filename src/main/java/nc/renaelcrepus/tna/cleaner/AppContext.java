package nc.renaelcrepus.tna.cleaner;

import android.app.Application;
import android.content.Context;

/** The application and its context, set by {@link BaseApplication} when the process starts. */
public final class AppContext {
    public static Context context;

    public static Context appContext;

    public static Context applicationContext;

    public static Application application;

    public static Application INSTANCE;

    private AppContext() {
    }

    public static Context getContext() {
        return context;
    }

    public static String processName() {
        return ProcessNameResolver.getProcessName();
    }

    public static Context get() {
        return context;
    }
}
