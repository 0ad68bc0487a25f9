package nc.renaelcrepus.tna.cleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;

/** Hears a launcher's answer to an install-shortcut broadcast and sends the caller's result intent on. */
public final class ShortcutResultReceiver extends BroadcastReceiver {
    public final IntentSender callback;

    public ShortcutResultReceiver(IntentSender callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            callback.sendIntent(context, 0, null, null, null);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }
}
