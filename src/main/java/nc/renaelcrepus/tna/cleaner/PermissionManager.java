/*
 * Keeps one state per permission type in an EnumMap guarded by the instance's lock; each entry is
 * filled on the first read of its type and all are cleared by refresh(). A request starts the
 * type's settings screen, puts the guide over it, then chains one-second posts on a main-thread
 * handler, each reading the state from the system. The first read that is not DENIED is stored and
 * reported. A new request removes the handler's pending posts, so only one waits at a time.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.oh.app.R;
import com.oh.app.permission.PermissionGuideActivity;

import java.io.Serializable;
import java.util.EnumMap;
import java.util.Map;

/**
 * The app's broker of the special permissions, those that the user grants in a settings screen of the
 * system rather than in a dialog. It reads their states (kept until refresh()), and asks for one by
 * opening its settings screen with the guide over it; it then looks at the state once a second, for two
 * minutes at most, and tells the caller as soon as the permission is granted.
 */
public final class PermissionManager {
    public static final PermissionManager INSTANCE = new PermissionManager();
    public static final PermissionManager instance = INSTANCE;
    private static final long CHECK_INTERVAL_MS = 1000L;
    /**
     * 120 checks, 1000 ms apart, make up the two minutes of waiting.
     */
    private static final int CHECK_LIMIT = 120;

    /**
     * A missing key means the type has not been read since the last refresh().
     */
    private final Map<PermissionType, PermissionState> states = new EnumMap<>(PermissionType.class);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public enum PermissionType {
        BACKGROUND_START_ACTIVITY, SYSTEM_ALERT_WINDOW, USAGE_ACCESS, NOTIFICATION_ACCESS, POST_NOTIFICATION, ACCESSIBILITY;

        /**
         * TYPE_1 to TYPE_5 follow the declaration order; OVERLAY is SYSTEM_ALERT_WINDOW again, and
         * ACCESSIBILITY has no alias.
         */
        public static final PermissionType TYPE_1 = BACKGROUND_START_ACTIVITY;
        public static final PermissionType TYPE_2 = SYSTEM_ALERT_WINDOW;
        public static final PermissionType TYPE_3 = USAGE_ACCESS;
        public static final PermissionType TYPE_4 = NOTIFICATION_ACCESS;
        public static final PermissionType TYPE_5 = POST_NOTIFICATION;
        public static final PermissionType OVERLAY = SYSTEM_ALERT_WINDOW;
    }

    public enum PermissionState {
        /**
         * PARTIALLY_GRANTED comes only from a background-start read on a system that isRom()
         * reports; a poll treats it like GRANTED.
         */
        DENIED, GRANTED, PARTIALLY_GRANTED
    }

    public interface RequestCallback {
        /**
         * Called on the main thread, once, when the permission is no longer denied; never called
         * if the wait runs out or is cancelled by another request.
         */
        void onResult(PermissionType type);
    }

    /** What the guide shows over a settings screen: its text, and the animation that shows the switch. */
    public static final class PermissionItem implements Serializable {
        /**
         * The title and subtitle can be changed after construction; the animation name and
         * direction are fixed.
         */
        private String title;
        private String subtitle;
        private final String animationName;
        private final String direction;

        public PermissionItem(String title, String subtitle, String animationName, String direction) {
            this.title = title;
            this.subtitle = subtitle;
            this.animationName = animationName;
            this.direction = direction;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getAnimationName() {
            return animationName;
        }

        public String getDirection() {
            return direction;
        }
    }

    private PermissionManager() {
    }

    /** Forgets the states read so far, so that the next reads ask the system again. */
    public synchronized void refresh() {
        states.clear();
    }

    public static PermissionState getPermissionState$default(PermissionManager manager, Context context, PermissionType type, Object unused, int mask) {
        return manager.getPermissionState(context, type);
    }

    /**
     * A state read once is returned unchanged, even if the user changes the setting meanwhile,
     * until refresh() clears it or a grant poll stores a newer one.
     */
    public synchronized PermissionState getPermissionState(Context context, PermissionType type) {
        PermissionState state = states.get(type);
        if (state == null) {
            state = readState(context, type);
            states.put(type, state);
        }
        return state;
    }

    private static PermissionState readState(Context context, PermissionType type) {
        // Before API 23 the overlay permission is granted at install and canDrawOverlays does not
        // exist, so it counts as granted.
        boolean overlay = Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
        switch (type) {
            case BACKGROUND_START_ACTIVITY:
                // Android lets an app that may draw over others start screens from the background; a vendor
                // system keeps a switch of its own besides, which an app cannot read.
                if (!overlay) {
                    return PermissionState.DENIED;
                }
                return RomPermissionChecker.INSTANCE.isRom() ? PermissionState.PARTIALLY_GRANTED : PermissionState.GRANTED;
            case SYSTEM_ALERT_WINDOW:
                return overlay ? PermissionState.GRANTED : PermissionState.DENIED;
            case USAGE_ACCESS:
                AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
                // Only MODE_ALLOWED counts; MODE_DEFAULT and the other modes read as denied.
                return mode == AppOpsManager.MODE_ALLOWED ? PermissionState.GRANTED : PermissionState.DENIED;
            case NOTIFICATION_ACCESS:
                return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName())
                        ? PermissionState.GRANTED : PermissionState.DENIED;
            case ACCESSIBILITY:
                String services = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
                // The setting is a colon-separated list of pkg/class names, so matching the
                // package name followed by a slash checks for any of this app's services.
                return services != null && services.contains(context.getPackageName() + "/")
                        ? PermissionState.GRANTED : PermissionState.DENIED;
            default:
                // POST_NOTIFICATION, the one type left, reads whether the app's notifications are
                // enabled.
                return NotificationManagerCompat.from(context).areNotificationsEnabled()
                        ? PermissionState.GRANTED : PermissionState.DENIED;
        }
    }

    /** Opens the settings screen of the permission with the guide over it, and waits for the grant. */
    public void requestPermission(Activity activity, PermissionType type, RequestCallback callback) {
        // Cancels the poll of any earlier request, whose callback will then never be called.
        handler.removeCallbacksAndMessages(null);
        activity.startActivity(settingsIntent(activity, type));
        Intent guide = new Intent(activity, PermissionGuideActivity.class);
        guide.putExtra(PermissionGuideActivity.EXTRA_KEY, guideItem(activity, type));
        // Started after the settings screen so that the guide sits on top of it.
        activity.startActivity(guide);
        // The poll keeps the application context rather than the activity for up to two minutes.
        awaitGrant(activity.getApplicationContext(), type, callback, CHECK_LIMIT);
    }

    private void awaitGrant(Context context, PermissionType type, RequestCallback callback, int checksLeft) {
        handler.postDelayed(() -> {
            // Reads the system rather than the map, so a cached DENIED cannot hide the grant.
            PermissionState state = readState(context, type);
            if (state != PermissionState.DENIED) {
                synchronized (this) {
                    states.put(type, state);
                }
                if (callback != null) {
                    callback.onResult(type);
                }
            } else if (checksLeft > 1) {
                awaitGrant(context, type, callback, checksLeft - 1);
            }
        }, CHECK_INTERVAL_MS);
    }

    private static Intent settingsIntent(Context context, PermissionType type) {
        Uri app = Uri.fromParts("package", context.getPackageName(), null);
        switch (type) {
            case BACKGROUND_START_ACTIVITY:
                // On a system that isRom() reports, the app's details screen is opened instead of
                // the overlay screen.
                return RomPermissionChecker.INSTANCE.isRom()
                        ? new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, app)
                        : new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, app);
            case SYSTEM_ALERT_WINDOW:
                return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, app);
            case USAGE_ACCESS:
                // These two screens list all apps, so no package is passed.
                return new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            case NOTIFICATION_ACCESS:
                return new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            case ACCESSIBILITY:
                return new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            default:
                return new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        }
    }

    private static PermissionItem guideItem(Context context, PermissionType type) {
        // Indexed by ordinal, so the titles must stay in the enum's declaration order; a new type
        // needs its title at its position.
        int[] titles = {R.string.permission_guide_background_start_activity, R.string.permission_guide_system_alert_window,
                R.string.permission_guide_usage_access, R.string.permission_guide_access_notifications,
                R.string.permission_guide_post_notification, R.string.permission_guide_accessibility};
        // Locale.ROOT keeps the lower-casing the same in every device language; USAGE_ACCESS gives
        // permission_guide_usage_access.json.
        String animation = "permission_guide_" + type.name().toLowerCase(java.util.Locale.ROOT) + ".json";
        return new PermissionItem(context.getString(titles[type.ordinal()]), null, animation, "forward");
    }
}
