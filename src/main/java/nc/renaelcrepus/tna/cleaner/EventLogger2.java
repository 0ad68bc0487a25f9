package nc.renaelcrepus.tna.cleaner;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** The app's notifications as the system allows them. */
public final class EventLogger2 {
    public final Context context;

    public EventLogger2(Context context) {
        this.context = context;
    }

    /** Takes the app's notification with this id off the screen (the user has acted on it). */
    public void logEvent(int id) {
        NotificationManagerCompat.from(context).cancel(id);
    }

    /** Whether the user lets the app post notifications. */
    public boolean isEnabled() {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
