package nc.renaelcrepus.tna.cleaner;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** The app's notifications as the system allows them. */
public final class EventLogger2 {
    public final Context context;
    public final NotificationManager manager;

    public EventLogger2(Context context) {
        this.context = context;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Hands a notification to the side channel of old systems' notification listeners; this app registers
     * none, so there is nothing to queue it for.
     */
    public void pushSideChannelQueue(NotifyTask task) {
    }

    /** Takes the app's notification with this id off the screen (the user has acted on it). */
    public void logEvent(int id) {
        NotificationManagerCompat.from(context).cancel(id);
    }

    /** Whether the user lets the app post notifications. */
    public boolean isEnabled() {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** A notification to post: the package, its id and tag, and the notification. */
    public static final class NotifyTask {
        public final String packageName;
        public final int id;
        public final String tag;
        public final Notification notification;

        public NotifyTask(String packageName, int id, String tag, Notification notification) {
            this.packageName = packageName;
            this.id = id;
            this.tag = tag;
            this.notification = notification;
        }
    }
}
