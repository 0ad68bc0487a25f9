/*
 * Exposes a content provider whose only working entry point is call, which handles two method
 * names: one cancels the organizer bar notification, and the other has BlockedNotificationBar
 * update it with false. While CacheCleaner reports it is running, the cancel is deferred by one
 * second on the bar's main handler instead of running at once. The storage overrides do nothing,
 * and the nested BarUpdater lets other code reach this provider through a URI built from the app's
 * package name.
 */
package com.oh.app.modules.notificationorganizer;

import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import nc.renaelcrepus.tna.cleaner.CacheCleaner;
import nc.renaelcrepus.tna.cleaner.ConstructorMarker;
import nc.renaelcrepus.tna.cleaner.AppContext;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.ConfigReader2;
import nc.renaelcrepus.tna.cleaner.BlockedNotificationBar;

public final class NotificationOrganizerBarProvider extends ContentProvider {
    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final String METHOD_CANCEL_BAR = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String METHOD_HIDE_BAR = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final BarUpdater companion = new BarUpdater(null);

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // An empty Bundle is returned for every method, including unknown ones, so callers never
        // receive null.
        Bundle result = new Bundle();
        if (Preconditions.areEqual(method, METHOD_CANCEL_BAR)) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // When the cleaner is idle, notification id 17061 is cancelled directly and the shown
            // flag is cleared, which keeps BlockedNotificationBar's state in step with the system.
            if (!CacheCleaner.isRunning()) {
                NotificationManager manager = (NotificationManager) AppContext.context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                manager.cancel(17061);
                BlockedNotificationBar.notificationShown = false;
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                // While the cleaner runs, the cancel is wrapped so that after a 1000 ms delay on
                // the main handler it is handed to postNotificationWithCallbackAsync as its
                // callback rather than run right away.
                Runnable cancelTask = BlockedNotificationBar::cancelNotification;
                Runnable delayedTask = () -> BlockedNotificationBar.postNotificationWithCallbackAsync(cancelTask);
                BlockedNotificationBar.mainHandler.postDelayed(delayedTask, 1000L);
            }
        } else if (Preconditions.areEqual(method, METHOD_HIDE_BAR)) {
            BlockedNotificationBar.INSTANCE.updateNotification(false);
        }
        return result;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The storage operations are unused, and only call does any work.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }

    public static final class BarUpdater {
        public BarUpdater(ConstructorMarker marker) {
        }

        /**
         * Calls this provider at the address from buildUri through ConfigReader2, passing a
         * decoded method name with null arg and extras.
         */
        public final void refresh() {
            Context context = AppContext.context;
            Uri uri = buildUri(context);
            ConfigReader2.callProvider(uri, StringDecoder.decode(new byte[]{}, new byte[]{}), null, null);
        }

        /**
         * The URI is a decoded prefix, then the package name, then a decoded suffix, so it follows
         * whichever package runs the app.
         */
        public final Uri buildUri(Context context) {
            return Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})
                    + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
