/*
 * Reads the debuggable flag from the application info of the shared app context; both other checks
 * simply return it.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.pm.ApplicationInfo;

/** Whether this is a debuggable build of the app. */
public final class DebugFlags {

    private DebugFlags() {
    }

    public static boolean isDebug() {
        // Before an app context is set, this reports false rather than failing.
        return AppContext.context != null
                && (AppContext.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isEnabled() {
        return isDebug();
    }

    public static boolean isDebuggable() {
        return isDebug();
    }
}
