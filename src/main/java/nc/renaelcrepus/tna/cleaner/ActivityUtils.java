package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;

/** Whether an activity can still show windows. */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
