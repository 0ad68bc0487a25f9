package nc.renaelcrepus.tna.cleaner;

import android.content.ComponentName;
import android.os.Build;
import android.service.notification.NotificationListenerService;

import com.oh.app.modules.notificationorganizer.NotificationOrganizerService;

/** The organizer's hold on the notifications: whether the app has notification access, and a new binding of its listener. */
public final class PermissionChecker {

    private PermissionChecker() {
    }

    public static boolean hasPermission() {
        return CacheCleaner.isListenerEnabled(AppContext.context);
    }

    /** Asks the system to bind the organizer's listener again (Android 7 and later). */
    public static void requestPermission() {
        if (Build.VERSION.SDK_INT >= 24) {
            NotificationListenerService.requestRebind(new ComponentName(AppContext.context, NotificationOrganizerService.class));
        }
    }
}
