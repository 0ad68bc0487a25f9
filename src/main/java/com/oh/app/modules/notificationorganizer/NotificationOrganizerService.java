/*
 * Watches status-bar notifications, screens each posted one and hands it to the registered filters
 * until one claims it, and tells every removal listener when a notification goes away. The static
 * lists, the shared helper and the last-seen service instance are shared state, and the
 * per-instance connected flag gates both kinds of dispatch. Connecting sets the flag and then
 * replays every notification that is already active through the posting path. NotificationHelper
 * turns a StatusBarNotification into a BlockedAppEntry, reading title and text from the
 * notification's extras bundle or, when that is unavailable, from its inflated remote views.
 */
package com.oh.app.modules.notificationorganizer;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import nc.renaelcrepus.tna.cleaner.AppContext;
import nc.renaelcrepus.tna.cleaner.BlockedAppEntry;
import nc.renaelcrepus.tna.cleaner.ConstructorMarker;
import nc.renaelcrepus.tna.cleaner.NotificationBlockManager;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

/**
 * The system creates and binds this service, and instance is refreshed in onCreate and on every
 * posting callback.
 */
public final class NotificationOrganizerService extends NotificationListenerService {

    public static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * The helper holds no state, and its constructor ignores the marker, so null is passed.
     */
    public static final NotificationHelper helper = new NotificationHelper(null);
    /**
     * Copy-on-write lets onNotificationPosted iterate a snapshot while other threads add or remove
     * filters, without a ConcurrentModificationException; filters are consulted in the order they
     * were added.
     */
    public static final CopyOnWriteArrayList<NotificationFilter> filters = new CopyOnWriteArrayList<>();
    /**
     * Like filters, this is a copy-on-write snapshot during dispatch, and listeners are called in
     * the order they were added.
     */
    public static final CopyOnWriteArrayList<RemovalListener> removalListeners = new CopyOnWriteArrayList<>();
    /**
     * This stays null until onCreate or the first posting callback assigns it.
     */
    public static NotificationOrganizerService instance;
    public boolean connected = false;

    /**
     * The flag is set before the active list is fetched so that the replay below passes the
     * connected check; if getActiveNotifications throws, the failure is logged and nothing is
     * replayed, but the flag stays true.
     */
    @Override
    public void onListenerConnected() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        this.connected = true;
        StatusBarNotification[] activeNotifications;
        try {
            activeNotifications = getActiveNotifications();
        } catch (Exception e) {
            Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            return;
        }
        Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), Arrays.toString(activeNotifications));

        if (activeNotifications != null) {
            Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), connected);
            if (connected) {
                Iterator iterator = Arrays.asList(activeNotifications).iterator();
                while (iterator.hasNext()) {
                    StatusBarNotification sbn = (StatusBarNotification) iterator.next();
                    try {
                        // Each active notification goes through the same screening as a newly
                        // posted one; a SecurityException from one is printed so the remaining
                        // notifications are still replayed.
                        onNotificationPosted(sbn);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * The instance is recorded before the null check, so even a null callback updates it.
     */
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), sbn == null ? null : sbn.getPackageName());
        instance = this;
        if (sbn == null) {
            return;
        }
        // An empty or null package name ends processing here.
        if (TextUtils.isEmpty(sbn.getPackageName())) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return;
        }
        String pkgName = sbn.getPackageName();
        boolean hasApp;
        // A package counts as usable only if it has a launch intent; any exception, including a
        // missing context, is treated as not launchable and drops the notification.
        try {
            hasApp = AppContext.context.getPackageManager().getLaunchIntentForPackage(pkgName) != null;
        } catch (Exception e) {
            hasApp = false;
        }
        if (!hasApp) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return;
        }
        // Non-clearable notifications are never offered to filters.
        if (!sbn.isClearable()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return;
        }
        try {
            // Filters run in list order, and the first one that returns true stops the rest. For
            // example, with filters [A, B], if A returns false both run; if A returns true, B is
            // skipped.
            if (connected) {
                for (NotificationFilter filter : filters) {
                    if (filter.accept(sbn)) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // An exception from a filter skips the remaining filters and is logged rather than
            // rethrown, so the system callback returns normally.
            e.printStackTrace();
            Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }

    /**
     * Besides recording the instance, this calls NotificationBlockManager's getInstance at service
     * creation and discards the returned value.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        StringDecoder.decode(new byte[]{}, new byte[]{});
        instance = this;
        NotificationBlockManager.Companion.getInstance();
    }

    /**
     * Clearing the flag stops both filter and removal dispatch until the next connect, while the
     * static lists and instance are kept.
     */
    @Override
    public void onListenerDisconnected() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        this.connected = false;
    }

    /**
     * While connected, every removal listener is called with no package screening; an exception
     * from one skips the remaining listeners and is printed.
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification notification) {
        Preconditions.checkNotNull(notification, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), notification.getPackageName());
        try {
            if (connected) {
                for (RemovalListener removalListener : removalListeners) {
                    removalListener.onRemoved(notification);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives only notifications that passed the package, launch-intent and clearable checks in
     * onNotificationPosted, and only while connected.
     */
    public interface NotificationFilter {
        /**
         * @return true if should not try other filters.
         */
        boolean accept(StatusBarNotification sbn);
    }

    /**
     * Called for each removed notification while the service is connected.
     */
    public interface RemovalListener {
        void onRemoved(StatusBarNotification sbn);
    }

    /**
     * Both lookups and view inflation go through AppContext.context, so it must be set before any
     * method here is called.
     */
    public static final class NotificationHelper {

        public NotificationHelper(ConstructorMarker marker) {
        }

        /**
         * Reads a public field found by its decoded name through reflection, and returns null when
         * the notification is null, the field is missing or its value is null; every exception is
         * caught and printed, so callers only need to handle null.
         */
        public final Bundle getExtras(final Notification notification) {
            try {
                Field f = notification != null && notification.getClass() != null ? notification.getClass().getField(StringDecoder.decode(new byte[]{}, new byte[]{})) : null;
                if (f != null) {
                    Object extras = f.get(notification);
                    if (extras == null) {
                        // Throwing here sends the null case into the catch below, so it ends in a
                        // printed stack trace and a null return.
                        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return (Bundle) extras;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Looks up a resource id by decoded name, type and package, then reads the TextView with
         * that id from the expanded view and then the collapsed one; the result is "" when neither
         * yields text or the first inflation fails.
         */
        public final String getContentText(StatusBarNotification sbn) {
            String content = "";
            try {
                int text_view_id = AppContext.context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (sbn.getNotification().bigContentView != null) {
                    View bigContent = sbn.getNotification().bigContentView.apply(AppContext.context, null);
                    TextView stats = bigContent.findViewById(text_view_id);
                    if (stats != null && stats.getText() != null) {
                        String stats_txt = stats.getText().toString();
                        if (stats_txt != null) {
                            content = stats_txt;
                        }
                    }
                }
                // For example, if the expanded view gives "A" and the collapsed view has no
                // matching TextView, the result is ""; with no collapsed view it stays "A". If
                // inflating the collapsed view throws, the reset has not run yet, so "A" is
                // returned.
                if (sbn.getNotification().contentView != null) {
                    View preContent = sbn.getNotification().contentView.apply(AppContext.context, null);
                    TextView stats = preContent.findViewById(text_view_id);
                    // once the collapsed view is inflated, its text replaces the expanded one, even when missing
                    content = "";
                    if (stats != null && stats.getText() != null) {
                        String stats_txt = stats.getText().toString();
                        if (stats_txt != null) {
                            content = stats_txt;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return content;
        }

        /**
         * Copies identity fields, icon, key, title and text into a new entry; the title and text
         * come from the extras bundle when getExtras returns one, and otherwise from inflated
         * remote views.
         */
        public final BlockedAppEntry buildInfo(StatusBarNotification currentNotifications) {
            Preconditions.checkNotNull(currentNotifications, StringDecoder.decode(new byte[]{}, new byte[]{}));
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), currentNotifications.getPackageName());

            String packageName = currentNotifications.getPackageName();
            Preconditions.checkNotNullExpressionValue(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long pluploadTime = currentNotifications.getPostTime();
            Notification pluploadNotification = currentNotifications.getNotification();
            Preconditions.checkNotNullExpressionValue(pluploadNotification, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(pluploadNotification, StringDecoder.decode(new byte[]{}, new byte[]{}));

            BlockedAppEntry blockedAppEntry = new BlockedAppEntry();
            blockedAppEntry.packageName = packageName;
            blockedAppEntry.timestamp = pluploadTime;
            blockedAppEntry.notification = pluploadNotification;
            blockedAppEntry.contentIntent = currentNotifications.getNotification().contentIntent;
            blockedAppEntry.id = currentNotifications.getId();
            String tag = currentNotifications.getTag();
            // A null tag is stored as "", so the entry's tag is never null.
            if (tag == null) {
                tag = "";
            }
            Preconditions.checkNotNull(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            blockedAppEntry.tag = tag;

            // The icon is read only from the expanded view; any failure leaves it unset and is
            // logged, and the rest of the entry is still built.
            int text_view_id = 0;
            try {
                text_view_id = AppContext.context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (currentNotifications.getNotification().bigContentView != null) {
                    View bigContent = currentNotifications.getNotification().bigContentView.apply(AppContext.context, null);
                    ImageView icon = bigContent.findViewById(text_view_id);
                    if (icon != null) {
                        blockedAppEntry.icon = icon.getDrawable();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            }

            String key = currentNotifications.getKey();
            Preconditions.checkNotNullExpressionValue(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
            blockedAppEntry.key = key;

            String title = "";
            String content = "";
            // The extras bundle decides which path fills the title and text.
            Bundle extras = getExtras(blockedAppEntry.notification);
            if (extras == null) {
                try {
                    // This mirrors getContentText with its own lookup for the title, so the
                    // collapsed view's text overrides the expanded one in the same way; content
                    // then comes from getContentText, which inflates both views again.
                    int text_view_id2 = AppContext.context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (currentNotifications.getNotification().bigContentView != null) {
                        View bigContent = currentNotifications.getNotification().bigContentView.apply(AppContext.context, null);
                        TextView stats = bigContent.findViewById(text_view_id2);
                        if (stats != null && stats.getText() != null) {
                            String stats_txt = stats.getText().toString();
                            if (stats_txt != null) {
                                title = stats_txt;
                            }
                        }
                    }
                    if (currentNotifications.getNotification().contentView != null) {
                        View preContent = currentNotifications.getNotification().contentView.apply(AppContext.context, null);
                        TextView stats = preContent.findViewById(text_view_id2);
                        // once the collapsed view is inflated, its text replaces the expanded one, even when missing
                        title = "";
                        if (stats != null && stats.getText() != null) {
                            String stats_txt = stats.getText().toString();
                            if (stats_txt != null) {
                                title = stats_txt;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                blockedAppEntry.setTitle(title);
                content = getContentText(currentNotifications);
            } else {
                CharSequence titleCSQ = extras.getCharSequence(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (titleCSQ == null) {
                    titleCSQ = "";
                }
                // Nulls become "" first, so the choice below depends only on emptiness.
                CharSequence bigTitle = extras.getCharSequence(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (bigTitle == null) {
                    bigTitle = "";
                }

                // Prefers the second key's value, then the first, and otherwise uses "". For
                // example, if bigTitle is "" and titleCSQ is "Hi", the title is "Hi".
                blockedAppEntry.setTitle(bigTitle != null && bigTitle.length() > 0 ?
                        bigTitle.toString() : titleCSQ != null && titleCSQ.length() > 0 ? titleCSQ.toString() : "");

                // Three keys are tried in order, the first non-empty value wins, and later keys
                // are not read. For example, an empty first value and "x" under the second gives
                // "x"; if all three are empty, content stays "".
                CharSequence contentCSQ = extras.getCharSequence(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (TextUtils.isEmpty(contentCSQ)) {
                    CharSequence childCSQ = extras.getCharSequence(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (TextUtils.isEmpty(childCSQ)) {
                        CharSequence summaryCSQ = extras.getCharSequence(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (!TextUtils.isEmpty(summaryCSQ)) {
                            content = String.valueOf(summaryCSQ);
                        }
                    } else {
                        content = String.valueOf(childCSQ);
                    }
                } else {
                    content = String.valueOf(contentCSQ);
                }
            }
            // On every path, content is a string and never null.
            blockedAppEntry.setText(content);
            return blockedAppEntry;
        }
    }
}
