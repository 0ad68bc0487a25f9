package nc.renaelcrepus.tna.cleaner;

import android.content.Intent;

import com.oh.app.modules.applock.guide.GuideAppLockActivity;
import com.oh.app.modules.applock.main.AppLockHomeActivity;

/** Opens app lock from another screen: its home once a password is set, else its guide. */
public final class UiUtils {

    private UiUtils() {
    }

    public static void startAppLock(BaseDialogActivity host) {
        Class<?> screen = SettingsChecks.isCleanupPending() ? AppLockHomeActivity.class : GuideAppLockActivity.class;
        host.startActivity(new Intent(host, screen));
    }
}
