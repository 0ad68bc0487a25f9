package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/** Asks the user for permissions, handed on to {@link ActivityCompat}. */
public final class PermissionRequester {

    private PermissionRequester() {
    }

    public static void request(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
