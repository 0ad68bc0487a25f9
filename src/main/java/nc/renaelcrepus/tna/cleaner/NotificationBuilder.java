/*
 * Gathers a notification's fields in two places: a bare Notification holds the icon, custom view,
 * time and flags, and plain fields hold the rest. build() copies all of them onto a
 * NotificationCompat builder for the given channel, reading them only at the moment it is called.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

/**
 * A notification built the way the call assistant fills it: the icon, the custom view and the flags are set
 * on {@link #mNotification}, and {@link #build()} hands them to {@link NotificationCompat.Builder}.
 */
public final class NotificationBuilder {
    public final Notification mNotification = new Notification();
    public boolean mShowWhen = true;
    /**
     * Another name for the same Notification object, not a copy.
     */
    public final Notification notification = mNotification;
    public int priority;
    public CharSequence contentTitle;
    public PendingIntent contentIntent;
    public RemoteViews bigContentView;
    private final NotificationCompat.Builder builder;

    public NotificationBuilder(Context context, String channelId) {
        builder = new NotificationCompat.Builder(context, channelId);
        // The shown time is the moment of construction unless a caller overwrites
        // mNotification.when before build().
        mNotification.when = System.currentTimeMillis();
    }

    public void setFlag(int mask, boolean value) {
        if (value) {
            mNotification.flags |= mask;
        } else {
            mNotification.flags &= ~mask;
        }
    }

    public Notification build() {
        // Of the flag bits, only FLAG_ONGOING_EVENT and FLAG_AUTO_CANCEL are carried over, through
        // setOngoing and setAutoCancel.
        return builder.setSmallIcon(mNotification.icon)
                .setCustomContentView(mNotification.contentView)
                .setCustomBigContentView(bigContentView)
                .setContentTitle(contentTitle)
                .setContentIntent(contentIntent)
                .setPriority(priority)
                .setWhen(mNotification.when)
                .setShowWhen(mShowWhen)
                .setOngoing((mNotification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setAutoCancel((mNotification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .build();
    }
}
