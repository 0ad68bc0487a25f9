/*
 * Base activity that asks for the app lock screen on each start. onStart launches LockSelfActivity
 * with request code 301 when the stored value differs from the last unlocked one and the pending
 * and permission checks pass. A cancelled lock screen finishes this activity. A successful one
 * records the stored value in the static unlockedValue, which suppresses the lock until that value
 * changes.
 */
package nc.renaelcrepus.tna.cleaner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import com.oh.app.modules.applock.lockscreen.LockSelfActivity;

@SuppressLint("Registered")
public class LockCheckActivity extends BaseActivity2 {

    /**
     * -1 means nothing has been unlocked yet in this process.
     */
    public static int unlockedValue = -1;

    /**
     * When true, the next onStart skips the lock check once and resets the flag.
     */
    public boolean skipNextLock;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 301 && resultCode == Activity.RESULT_CANCELED) {
            finish();
        } else if (requestCode == 301 && resultCode == Activity.RESULT_OK) {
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
        // The stored value is compared first, so after an unlock with an unchanged value the other
        // checks are not evaluated.
        if (storedValue != unlockedValue && SettingsChecks.isCleanupPending() && PermissionUtils.isAppOpAllowed() && PermissionUtils.canDrawOverlays()) {
            Intent lockIntent = new Intent(this, LockSelfActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Preconditions.checkExpressionValueIsNotNull(lockIntent, StringDecoder.decode(new byte[]{}, new byte[]{}));
            startActivityForResult(lockIntent, 301);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
