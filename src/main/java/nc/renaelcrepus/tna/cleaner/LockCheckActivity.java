package nc.renaelcrepus.tna.cleaner;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.oh.app.modules.applock.lockscreen.LockSelfActivity;

@SuppressLint("Registered")
public class LockCheckActivity extends BaseActivity2 {

    public static int unlockedValue = -1;

    public boolean skipNextLock;

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i == 301 && i2 == 0) {
            finish();
        } else if (i == 301 && i2 == -1) {
            // unlocked: not asked again until the app is started anew
            unlockedValue = AppConfig.getStoredValue();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.skipNextLock) {
            this.skipNextLock = false;
            return;
        }
        int storedValue = AppConfig.getStoredValue();
        if (storedValue != unlockedValue && SettingsChecks.isCleanupPending() && PermissionUtils.isAppOpAllowed() && PermissionUtils.canDrawOverlays()) {
            Intent addFlags = new Intent(this, LockSelfActivity.class).addFlags(603979776);
            Preconditions.checkExpressionValueIsNotNull(addFlags, StringDecoder.decode(new byte[]{}, new byte[]{}));
            startActivityForResult(addFlags, 301);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
