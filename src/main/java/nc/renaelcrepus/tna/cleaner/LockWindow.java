/*
 * Builds the app-lock screen for one package from the app_lock_window layout and shows it as a
 * full-screen overlay window. The stored unlock type picks pattern or PIN entry. The view's check
 * methods verify what the user enters, and a successful unlock reports the package name to the
 * callback. show and dismiss add and remove the window, and the `shown` flag pairs them.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

import com.oh.app.R;
import com.oh.app.modules.applock.lockscreen.LockAppView;

/**
 * The lock screen over a locked app: a {@link LockAppView} in an overlay window, asking for the pattern or the
 * PIN of app lock; the right one unlocks the app.
 */
public final class LockWindow {

    public interface UnlockCallback {
        void onUnlocked(String packageName);
    }

    public final String packageName;
    public final LockAppView view;
    public final WindowManager windowManager;
    public boolean shown;

    /**
     * The label is used for both the title and the lock panel's app name; the icon comes from
     * AppSettings by package name.
     */
    public LockWindow(Context context, String label, String packageName, UnlockCallback callback) {
        this.packageName = packageName;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        view = (LockAppView) View.inflate(context, R.layout.app_lock_window, null);
        view.titleAppName.setText(label);
        view.lockPanelAppName.setText(label);
        view.lockPanelAppIcon.setImageDrawable(AppSettings.INSTANCE.getIcon(packageName));
        view.patternView = view.findViewById(R.id.lock_app_pattern_view);
        view.pinIndicator = view.findViewById(R.id.lock_app_pin_indicator_view);
        view.pinKeyboard = view.findViewById(R.id.lock_app_pin_keyboard_view);
        view.unlockType = SettingsChecks.getSessionCount();
        // Only the value 102 shows the PIN indicator and keyboard; any other value shows the
        // pattern view instead.
        boolean pin = view.unlockType == 102;
        view.patternView.setVisibility(pin ? View.GONE : View.VISIBLE);
        view.pinIndicator.setVisibility(pin ? View.VISIBLE : View.GONE);
        view.pinKeyboard.setVisibility(pin ? View.VISIBLE : View.GONE);
        view.patternView.setPathHide(SettingsChecks.isServiceRunning());
        // Each input widget passes its result to LockAppView's static helpers, which do the
        // checking for this view.
        view.patternView.setGestureFinishListener((count, pattern) -> LockAppView.verifyPattern(view, count, pattern));
        view.pinIndicator.setOnPINFinishedListener(typed -> LockAppView.verifyPin(view, typed));
        view.pinKeyboard.setOnKeyboardClickListener(key -> LockAppView.updatePinProgress(view, key));
        view.popupMenu = view.new PopupMenuHolder(context, view.settingsButton);
        // The entered password is not passed on; the callback receives only this window's package
        // name.
        view.setOnUnlockSuccessListener(password -> callback.onUnlocked(packageName));
    }

    public void show() {
        // A full-screen overlay window that is laid out in the whole screen and drawn translucent;
        // TYPE_APPLICATION_OVERLAY needs the draw-over-other-apps permission.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        windowManager.addView(view, params);
        shown = true;
    }

    public void dismiss() {
        // The `shown` guard keeps removeView from running on a view that is not attached, since
        // WindowManager throws in that case.
        if (shown) {
            shown = false;
            windowManager.removeView(view);
        }
    }
}
