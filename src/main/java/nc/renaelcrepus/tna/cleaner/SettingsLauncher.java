package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Opens the system page of this app's details, where the user grants the permissions it was refused. */
public final class SettingsLauncher {

    private SettingsLauncher() {
    }

    public static void open(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
