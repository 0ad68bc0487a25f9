package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/** Whether the launcher lets this app put shortcuts on the home screen. */
public final class ShortcutState {

    public static final ShortcutState INSTANCE = new ShortcutState();

    /** 0 when the app may add shortcuts; -1 when that is denied and must be allowed in the settings first. */
    public final int getStatus(Context context) {
        return ContextCompat.checkSelfPermission(context, "com.android.launcher.permission.INSTALL_SHORTCUT")
                == PackageManager.PERMISSION_GRANTED ? 0 : -1;
    }

    /** From Android 8 the launcher asks the user to pin, so a request is not yet a shortcut. */
    public final boolean canPin() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
