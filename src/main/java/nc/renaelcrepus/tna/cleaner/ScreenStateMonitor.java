/*
 * Process-wide monitor that keeps a screenOn flag and tells registered listeners when either of
 * two broadcast actions arrives while the flag is set and the device is unlocked. The static block
 * starts a worker thread, creates the worker and main handlers, and registers one receiver for
 * three actions that runs on the worker thread. One action sets the flag; each of the other two
 * clears it and calls notifyListeners. That method posts every listener's callback on the main
 * thread 2500 ms later.
 */
package nc.renaelcrepus.tna.cleaner;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint("StaticFieldLeak")
public final class ScreenStateMonitor {
    public static final String logTag;
    public static final ScreenStateMonitor INSTANCE;
    public static final Context appContext;

    /**
     * Lets the compareAndSet in the static block register the receiver at most once.
     */
    public static final AtomicBoolean receiverRegistered;
    // init screen state.
    public static boolean screenOn;
    /**
     * Copy-on-write set: notifyListeners iterates a snapshot, so listeners changed concurrently do
     * not disturb a running loop, and a listener added twice is kept once.
     */
    public static final CopyOnWriteArraySet<Listener> listeners;
    /**
     * The receiver's onReceive runs on this handler's thread, so screenOn is written off the main
     * thread.
     */
    public static Handler workHandler;
    /**
     * Receives the delayed listener callbacks on the main thread.
     */
    public static Handler mainHandler;

    static {
        logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new ScreenStateMonitor();
        appContext = AppContext.context;
        receiverRegistered = new AtomicBoolean(false);
        // Starting as true lets the first qualifying broadcast after startup notify even before
        // any flag-setting action arrives.
        screenOn = true;
        listeners = new CopyOnWriteArraySet<>();
        HandlerThread workThread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
        workThread.start();
        workHandler = new Handler(workThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());

        if (receiverRegistered.compareAndSet(false, true)) {
            IntentFilter screenFilter = new IntentFilter();
            screenFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            screenFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            screenFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A null permission means no broadcast permission is required, and passing workHandler
            // dispatches onReceive on the worker thread.
            appContext.registerReceiver(new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null) {
                        return;
                    }
                    final ScreenStateMonitor monitor = ScreenStateMonitor.INSTANCE;
                    Preconditions.checkEquals(StringDecoder.decode(new byte[]{}, new byte[]{}), intent.getAction());
                    String action = intent.getAction();
                    if (action == null) {
                        return;
                    }
                    // actions are matched by hash code first, then by their decoded value
                    switch (action.hashCode()) {
                        // This action only sets screenOn back to true and never notifies.
                        case -2128145023:
                            if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                screenOn = true;
                            }
                            return;
                        // The other two actions continue to the notify path once their strings
                        // match; a matching hash with a different string returns with no effect.
                        case -1454123155:
                            if (!action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                return;
                            }
                            break;
                        case 823795052:
                            if (!action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                return;
                            }
                            break;
                        default:
                            return;
                    }
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String brand = Build.BRAND;
                    Trace.endSection();
                    // Notification happens only on the transition: clearing screenOn makes
                    // repeated broadcasts return here until the first action sets it again. For
                    // example, set, then one notifying action, then another such action gives one
                    // notification.
                    if (!screenOn || monitor.isDeviceLocked()) {
                        return;
                    }
                    screenOn = false;
                    monitor.notifyListeners();
                }
            }, screenFilter, null, workHandler);
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Runs on the main thread from a delayed post in notifyListeners and calls a single listener.
     */
    public static final void notifyListener(final Listener listener) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String brand = Build.BRAND;
        Trace.endSection();
        listener.onStateChanged();
    }

    public final void notifyListeners() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Dropping every pending callback on mainHandler means a second notification within 2500
        // ms replaces the earlier round instead of adding to it.
        mainHandler.removeCallbacksAndMessages(null);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String brand = Build.BRAND;
        Trace.endSection();
        for (final Listener listener : listeners) {
            mainHandler.postDelayed(() -> notifyListener(listener), 2500);
        }
    }

    public final boolean isDeviceLocked() {
        // With no KeyguardManager the device counts as unlocked, so notification goes ahead.
        KeyguardManager mKeyguardManger = (KeyguardManager) appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (mKeyguardManger == null) {
            return false;
        }
        // isDeviceLocked needs API 22; older releases fall back to isKeyguardLocked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return mKeyguardManger.isDeviceLocked();
        }
        return mKeyguardManger.isKeyguardLocked();
    }

    /**
     * Called on the main thread after the monitor's delay.
     */
    public interface Listener {
        void onStateChanged();
    }
}
