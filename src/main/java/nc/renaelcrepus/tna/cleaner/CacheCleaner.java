package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;
import android.content.Intent;

/** The notification organizer's entry: its list of blocked notifications, which leads to its guide when it is not set up. */
public final class CacheCleaner {
    public static final String ORGANIZER = "com.oh.app.modules.notificationorganizer.activity.OrganizerBlockedActivity";

    private CacheCleaner() {
    }

    public static void clean(Activity activity) {
        activity.startActivity(new Intent().setClassName(activity, ORGANIZER)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
