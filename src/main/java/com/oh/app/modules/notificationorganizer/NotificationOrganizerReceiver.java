/*
 * Listens for broadcasts with one decoded action and ignores any intent that carries a set boolean
 * extra. For each remaining intent, it takes the package name from the scheme-specific part of the
 * intent data. It removes that package from BlockedAppRepository at once, then on the background
 * executor deletes its rows through BlockedNotificationProvider and refreshes the organizer bar
 * provider.
 */
package com.oh.app.modules.notificationorganizer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.oh.app.modules.notificationorganizer.blocked.BlockedNotificationProvider;

import nc.renaelcrepus.tna.cleaner.AppContext;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.BackgroundExecutor;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.BlockedAppRepository;

public final class NotificationOrganizerReceiver extends BroadcastReceiver {
    public final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Deletes rows at the blocked URI, passing the package as the single selection argument, and
     * only joins the delete count into a string. Any exception is printed and swallowed, so the
     * executor task ends normally.
     */
    public static final void removeNotification(String packageName, NotificationOrganizerReceiver receiver) {
        try {
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), AppContext.context.getContentResolver().delete(BlockedNotificationProvider.uriBuilder.getBlockedUri(AppContext.context), StringDecoder.decode(new byte[]{}, new byte[]{}), new String[]{packageName}));
            NotificationOrganizerBarProvider.companion.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), intent);
        // Null intents, empty actions and other actions are ignored.
        if (intent != null && !TextUtils.isEmpty(intent.getAction()) && TextUtils.equals(intent.getAction(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // An intent whose extra is true stops here, and nothing changes.
            if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                return;
            }
            Uri data = intent.getData();
            if (data != null) {
                String schemeSpecificPart = data.getSchemeSpecificPart();
                if (!TextUtils.isEmpty(schemeSpecificPart)) {
                    BlockedAppRepository.removePackage(schemeSpecificPart);
                    // The repository update runs on the receiver's thread, while the provider
                    // delete and refresh are moved off it.
                    BackgroundExecutor.executor.execute(() -> removeNotification(schemeSpecificPart, this));
                }
            }
        }
    }
}
