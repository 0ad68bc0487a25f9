package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the chat app's clean (special clean in the mode it starts in when none is asked for), and names
 * where special clean keeps its sizes: the chat app's last scanned size is what the prompt card shows.
 */
public final class CleanModuleLauncher {
    public static final CleanModuleLauncher INSTANCE = new CleanModuleLauncher();
    public static final String STORE_NAME = "special_clean";
    public static final String KEY_SIZE = "scanned_wx";
    public static final String SPECIAL_CLEAN = "com.oh.app.modules.specialclean.home.SpecialCleanActivity";

    private CleanModuleLauncher() {
    }

    public void launch(Activity activity) {
        activity.startActivity(new Intent().setClassName(activity, SPECIAL_CLEAN)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
