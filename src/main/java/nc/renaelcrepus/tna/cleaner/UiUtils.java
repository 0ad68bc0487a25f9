package nc.renaelcrepus.tna.cleaner;

import android.content.Intent;
import android.content.res.Configuration;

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

    /** Whether the screen is a tablet's: large or bigger. */
    public static boolean isTablet() {
        int size = AppContext.context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
