package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.content.Intent;

/** Starts a screen from the background (a receiver or a service): the intent carries a new-task flag. */
public final class StarterNotifier {

    private StarterNotifier() {
    }

    public static void launchStarter(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
