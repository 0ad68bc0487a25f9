package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.NotificationManagerCompat;

/** The notification organizer's entry: its list of blocked notifications, which leads to its guide when it is not set up. */
public final class CacheCleaner {
    public static final String ORGANIZER = "com.oh.app.modules.notificationorganizer.activity.OrganizerBlockedActivity";

    private CacheCleaner() {
    }

    public static void clean(Activity activity) {
        activity.startActivity(new Intent().setClassName(activity, ORGANIZER)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /** Whether the user gave the app access to the notifications (the organizer's listener may run). */
    public static boolean isListenerEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public static boolean isNotificationAccessGranted(Context context) {
        return isListenerEnabled(context);
    }

    public static boolean isSupported(Context context) {
        return isListenerEnabled(context);
    }

    /** Whether the app may post notifications (the organizer's status-bar summary). */
    public static boolean isPermissionGranted(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Whether the organizer is at work: it is turned on and may read the notifications. */
    public static boolean isCleaning() {
        return BlockedAppRepository.isEnabled() && isListenerEnabled(AppContext.context);
    }

    public static boolean isRunning() {
        return isCleaning();
    }

    /** Whether the organizer may start at work once it is turned on. */
    public static boolean isEmpty(Context context) {
        return isListenerEnabled(context);
    }

    /** Reads an app's label and icon afresh into the app cache, after a notification of it was taken. */
    public static void clearFor(String packageName) {
        AppSettings.icons.remove(packageName);
        try {
            AppSettings.cacheAppInfo(AppSettings.instance, AppContext.context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
