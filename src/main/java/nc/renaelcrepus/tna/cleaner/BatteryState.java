package nc.renaelcrepus.tna.cleaner;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The call assistant's settings: whether the user turned it on, and which of the permissions it works
 * with (the phone state, the call log, the contacts, ending a call, and, where asked, drawing over other
 * apps for the caller's card) are still missing.
 */
public final class BatteryState {
    public static final BatteryState INSTANCE = new BatteryState();
    private static final String STORE_NAME = "call_assistant";
    private static final String KEY_ENABLED = "enabled";

    private BatteryState() {
    }

    public boolean isEnabled() {
        return ConfigFactory.Companion.get(STORE_NAME).getBoolean(KEY_ENABLED, false);
    }

    public void setGranted(boolean granted) {
        ConfigFactory.Companion.get(STORE_NAME).putBoolean(KEY_ENABLED, granted);
    }

    public List<String> getMissingPermissions(Context context, boolean withOverlay) {
        String endCall = Build.VERSION.SDK_INT >= 28 ? Manifest.permission.ANSWER_PHONE_CALLS : Manifest.permission.CALL_PHONE;
        List<String> missing = new ArrayList<>();
        for (String permission : new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_CONTACTS, endCall}) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (withOverlay && Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(context)) {
            missing.add(Manifest.permission.SYSTEM_ALERT_WINDOW);
        }
        return missing;
    }
}
