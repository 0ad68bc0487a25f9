package nc.renaelcrepus.tna.cleaner;

import android.content.pm.ApplicationInfo;

/**
 * Filter over applications.
 */
public interface AppFilter2 {
    /**
     * Returns whether the specified application passes the filter.
     * @param application The application info.
     * @return True if the application passes the filter.
     */
    boolean accept(ApplicationInfo application);
}
