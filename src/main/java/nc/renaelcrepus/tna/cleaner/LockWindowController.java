package nc.renaelcrepus.tna.cleaner;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;

/**
 * Puts app lock's lock screen over the app in front ({@link LockWindow}, an overlay window) and takes it away.
 * Calls may come from the top-app thread; the window is handled on the main thread.
 */
public final class LockWindowController {

    public interface OnUnlockListener {
        void onUnlocked(String packageName);
    }

    public static final LockWindowController INSTANCE = new LockWindowController();
    public static LockWindow lockWindow;
    /** The packages whose lock screen is up. */
    public static final HashSet<String> shownPackages = new HashSet<>();

    public Handler mainHandler;
    public OnUnlockListener unlockListener;

    private LockWindowController() {
    }

    public void init() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    public void setUnlockListener(OnUnlockListener listener) {
        unlockListener = listener;
    }

    public void showLock(String label, String packageName) {
        init();
        mainHandler.post(() -> {
            if (lockWindow != null && packageName.equals(lockWindow.packageName)) {
                return;
            }
            dismissWindow();
            lockWindow = new LockWindow(AppContext.context, label, packageName, this::onUnlocked);
            lockWindow.show();
            shownPackages.add(packageName);
        });
    }

    public void hideLock(String packageName) {
        init();
        mainHandler.post(LockWindowController::dismissWindow);
    }

    public void onUnlocked(String packageName) {
        dismissWindow();
        if (unlockListener != null) {
            unlockListener.onUnlocked(packageName);
        }
    }

    public static void dismissWindow() {
        if (lockWindow != null) {
            lockWindow.dismiss();
            lockWindow = null;
        }
        shownPackages.clear();
    }
}
