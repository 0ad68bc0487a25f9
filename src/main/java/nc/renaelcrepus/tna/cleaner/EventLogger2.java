package nc.renaelcrepus.tna.cleaner;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** The app's notifications as the system allows them. */
public final class EventLogger2 {
    public final Context context;

    public EventLogger2(Context context) {
        this.context = context;
    }

    /** Whether the user lets the app post notifications. */
    public boolean isEnabled() {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
