/*
 * Forwards every key event from a dialog to the app lock home activity's static onDialogKey
 * handler. It always returns false, so the event is not consumed and the dialog's own key handling
 * still runs.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.oh.app.modules.applock.main.AppLockHomeActivity;

public final class AppLockKeyListener implements DialogInterface.OnKeyListener {
    public final AppLockHomeActivity activity;

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        AppLockHomeActivity.onDialogKey(this.activity, dialogInterface, i, keyEvent);
        return false;
    }

    public AppLockKeyListener(AppLockHomeActivity appLockHomeActivity) {
        this.activity = appLockHomeActivity;
    }
}
