package nc.renaelcrepus.tna.cleaner;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.drawable.Drawable;

/**
 * A notification that the organizer took out of the status bar: the app that posted it, its title and
 * text and when it came, as the listener captures it and as the organizer's table stores it.
 */
public final class BlockedAppEntry {
    public String packageName = "";
    public String title = "";
    public String text = "";
    public String ticker = "";
    public String key = "";
    public String tag = "";
    public long id;
    public long rowId = -1L;
    public long timestamp;
    public int count;
    public Notification notification;
    public PendingIntent contentIntent;
    public Drawable icon;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }
}
