/*
 * Locks foreground apps behind an overlay window. start() registers a top-app listener that is
 * polled every 100 ms, a broadcast receiver for three actions, and an unlock listener on
 * LockWindowController. Each top-app change goes through a chain of exemptions, and if none
 * applies, the lock window is shown with the app's label; otherwise it is hidden. lockMode decides
 * how an unlock is remembered: mode 2 keeps one package in prefs, and mode 1 keeps a delimited
 * list plus a hint counter per package. All state is static and shared, and
 * checkAndStart/checkAndStop run start/stop on the main thread.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.oh.app.R;
import com.oh.app.main.MainActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AppLockManager {
    public static final AppLockManager INSTANCE = new AppLockManager();
    /**
     * Set by setHintPending(true) and reset by a delayed post; if usage access is granted while it
     * is set, a fixed package is exempted from locking for 6 seconds.
     */
    public static final AtomicBoolean hintPending = new AtomicBoolean();
    public static final AtomicBoolean isRunning = new AtomicBoolean();
    public static final AtomicBoolean listenerRegistered = new AtomicBoolean();
    /**
     * Packages exempt from the lock until lockPackage or stop removes them. add and remove are
     * synchronized on INSTANCE, but onTopAppChanged reads the set without that lock.
     */
    public static final HashSet<String> unlockedPackages = new HashSet<>();
    /**
     * Assigned in start and set to null in stop; isCallActive treats null as an active call.
     */
    public static TelephonyManager telephonyManager;
    /**
     * Refilled with a single entry on each start and cleared on stop; these packages are not
     * locked while a call is active.
     */
    public static final ArrayList<String> inCallPackages = new ArrayList<>();
    public static ConfigFactory prefs = ConfigFactory.Companion.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
    /**
     * Only 1 and 2 have handling; any other value skips the remembered-unlock checks and the
     * receiver's reset. start() overwrites the initial 2 with SettingsChecks.getRetryCount().
     */
    public static int lockMode = 2;
    /**
     * Zero until start() sets 5, so no hint toast can show before the lock has started.
     */
    public static int maxHintCount;
    /**
     * One-shot exemptions: the listener clears each of these the first time it matches and hides
     * the lock for that change only.
     */
    public static String pendingPackage = "";
    public static String currentPackage = "";
    /**
     * Target of every posted start, stop and delayed reset, so all of them run on the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final TopAppListener topAppListener = new TopAppListener();
    public static final LockEventReceiver eventReceiver = new LockEventReceiver();
    public static final UsageAccessCallback usageAccessListener = new UsageAccessCallback();

    private AppLockManager() {
    }

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Same condition as refreshState except for the app-op check, which is made separately
        // below so that the listener is registered first.
        if (SettingsChecks.isCleanupPending() && SettingsChecks.getCleanRecordCount() >= 1) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // Registers only while the app op is denied, so a later grant reaches
            // UsageAccessCallback and starts the lock then.
            INSTANCE.registerUsageAccessListener();
            if (PermissionUtils.isAppOpDenied()) {
                SettingsChecks.setServiceRunning(false);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                INSTANCE.checkAndStart();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        }
    }

    /**
     * Decides whether the new top app gets the lock window. Every exit path calls either hideLock
     * or showLock, so the window always follows the latest top app.
     */
    public static final class TopAppListener implements TopAppManager.TopAppFastListener {
        @Override
        public void onTopAppChanged(String packageName, String className) {
            // Some packages are replaced by a fixed name before checking. Packages that need an
            // activity check are ignored entirely unless their class name matches, which leaves
            // the window as it was.
            if (TopAppFilter.isMappedPackage(packageName)) {
                packageName = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (TopAppFilter.needsActivityCheck(packageName)) {
                if (!TopAppFilter.matchesActivity(packageName, className)) {
                    return;
                }
                packageName = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), packageName);
            if (packageName.length() == 0) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                LockWindowController.INSTANCE.hideLock(packageName);
                return;
            }
            // In mode 2, the single remembered package stays unlocked while it is in front. Any
            // other top app resets a stored string to empty.
            int mode = lockMode;
            if (mode != 1) {
                if (mode == 2) {
                    if (TextUtils.equals(prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""), packageName)) {
                        LockWindowController.INSTANCE.hideLock(packageName);
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        return;
                    }
                    prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                }
            } else {
                // In mode 1, a listed package stays unlocked. Its counter counts the hints: with
                // maxHintCount 5, the toast shows on counts 0 to 4 and then stops. The count keeps
                // rising until onPackageUnlocked or a reset removes it.
                String unlocked = prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                if (StringUtils.contains(unlocked == null ? "" : unlocked, packageName, false, 2)) {
                    int hintCount = prefs.getInt(packageName, 0);
                    if (hintCount < maxHintCount) {
                        Toast toast = new Toast(AppContext.context);
                        toast.setView(View.inflate(AppContext.context, R.layout.toast_hint_lock_after_screen_off, null));
                        // Duration 1 is Toast.LENGTH_LONG.
                        toast.setDuration(1);
                        toast.show();
                    }
                    prefs.putInt(packageName, hintCount + 1);
                    LockWindowController.INSTANCE.hideLock(packageName);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    return;
                }
            }
            // Packages for which isPathCached is false are never locked.
            if (!SettingsChecks.isPathCached(packageName)) {
                LockWindowController.INSTANCE.hideLock(packageName);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return;
            }
            // This one package is exempt only while the overlay permission is granted.
            if (TextUtils.equals(packageName, StringDecoder.decode(new byte[]{}, new byte[]{})) && PermissionUtils.canDrawOverlays()) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                LockWindowController.INSTANCE.hideLock(packageName);
                return;
            }
            if (TextUtils.equals(packageName, pendingPackage)) {
                pendingPackage = "";
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                LockWindowController.INSTANCE.hideLock(packageName);
                return;
            }
            // currentPackage is matched against the lower-cased top package name, but
            // currentPackage itself is not lower-cased here.
            if (currentPackage.length() > 0) {
                String lowerCaseName = packageName.toLowerCase();
                if (StringUtils.contains(lowerCaseName, currentPackage, false, 2)) {
                    currentPackage = "";
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    LockWindowController.INSTANCE.hideLock(packageName);
                    return;
                }
            }
            if (unlockedPackages.contains(packageName)) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                LockWindowController.INSTANCE.hideLock(packageName);
                return;
            }
            // During a call (or when no telephony manager is set), packages in inCallPackages are
            // left unlocked.
            if (INSTANCE.isCallActive() && inCallPackages.contains(packageName)) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                LockWindowController.INSTANCE.hideLock(packageName);
                return;
            }
            String label;
            // Two packages get fixed labels. Any other package needs an ApplicationInfo, and a
            // package without one is not locked.
            if (TextUtils.equals(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                label = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (TextUtils.equals(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                label = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                ApplicationInfo info = AppSettings.INSTANCE.getApplicationInfo(packageName);
                if (info == null) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    LockWindowController.INSTANCE.hideLock(packageName);
                    return;
                }
                label = AppSettings.INSTANCE.getLabelByInfo(info);
            }
            // The lock is shown only with a non-empty label, because showLock displays it.
            if (label != null && label.length() != 0) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                LockWindowController.INSTANCE.showLock(label, packageName);
                return;
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            LockWindowController.INSTANCE.hideLock(packageName);
        }
    }

    /**
     * Handles the three actions registered in start(). The first action does nothing but the
     * decodes. The second re-checks the current top app and can only show the lock, never hide it.
     * The third clears the remembered unlocks for the current mode.
     */
    public static final class LockEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction() == null) {
                return;
            }
            if (Preconditions.areEqual(intent.getAction(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                boolean matched = Preconditions.areEqual(intent.getAction(), StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (matched) {
                    // Unlike onTopAppChanged, this path skips the mode, pending, current and
                    // unlockedPackages exemptions, so an app left unlocked by those is locked
                    // again here.
                    String packageName = TopAppManager.INSTANCE.getTopPackage();
                    if (TextUtils.isEmpty(packageName)) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        return;
                    }
                    if (!SettingsChecks.isPathCached(packageName)) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        return;
                    }
                    if (INSTANCE.isCallActive() && inCallPackages.contains(packageName)) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        return;
                    }
                    ApplicationInfo info = AppSettings.INSTANCE.getApplicationInfo(packageName);
                    if (info == null) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        return;
                    }
                    String label = AppSettings.INSTANCE.getLabelByInfo(info);
                    if (label == null || label.length() == 0) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        return;
                    }
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    LockWindowController.INSTANCE.showLock(label, packageName);
                } else if (Preconditions.areEqual(intent.getAction(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    int mode = lockMode;
                    ConfigFactory store;
                    String key;
                    // Modes other than 1 and 2 return before any prefs change.
                    if (mode != 1) {
                        if (mode != 2) {
                            return;
                        }
                        store = prefs;
                        key = StringDecoder.decode(new byte[]{}, new byte[]{});
                    } else {
                        String saved = prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                        Preconditions.checkNotNull(saved);
                        // The stored list is split on a delimiter and copied, and each listed
                        // package's hint counter is removed before the list string is emptied
                        // below.
                        List<String> list = StringUtils.split(saved, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6);
                        for (String unlocked : new ArrayList<>(list)) {
                            ConfigFactory counters = prefs;
                            counters.remove(unlocked);
                        }
                        store = prefs;
                        key = StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                    store.putString(key, "");
                }
            }
        }
    }

    /**
     * Usage-access changes arrive on mainHandler, as passed in registerUsageAccessListener. A
     * grant starts the lock, sets a boolean in another config under the AppLockSettings class
     * lock, and brings MainActivity to the front. A revocation stops the lock.
     */
    public static final class UsageAccessCallback implements UsageAccessMonitor.UsageAccessListener {
        @Override
        public void onUsageAccessChanged(boolean granted) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), granted);
            if (granted) {
                INSTANCE.checkAndStart();
                synchronized (AppLockSettings.class) {
                    ConfigFactory.Companion.get(StringDecoder.decode(new byte[]{}, new byte[]{}))
                            .putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                }
                // While hintPending is set, a fixed package is exempted, and removeHintPackage
                // takes it off again 6000 ms later.
                if (hintPending.get()) {
                    INSTANCE.addUnlockedPackage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    mainHandler.postDelayed(UsageAccessCallback::removeHintPackage, 6000L);
                }
                Intent intent = new Intent(AppContext.context, MainActivity.class);
                ConfigReader2.putStartFlag(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // NEW_TASK is needed because the application context has no activity task.
                // CLEAR_TOP and SINGLE_TOP reuse an existing MainActivity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                AppContext.context.startActivity(intent);
            } else {
                INSTANCE.checkAndStop();
            }
        }

        public static final void removeHintPackage() {
            INSTANCE.removeUnlockedPackage(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Undoes start() in reverse. It returns early when not running, so unregisterReceiver only
     * runs after a matching registerReceiver.
     */
    public final void stop() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (!isRunning.get()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return;
        }
        isRunning.set(false);
        SettingsChecks.setServiceRunning(false);
        inCallPackages.clear();
        telephonyManager = null;
        TopAppManager manager = TopAppManager.INSTANCE;
        String name = AppLockManager.class.getName();
        // The key must match the one passed to setFrequency in start(). Both give the same name
        // because the class is final.
        manager.removeFrequency(name);
        TopAppManager.TopAppFastListener listener = topAppListener;
        TopAppManager.topAppListeners.remove(listener);
        AppContext.context.unregisterReceiver(eventReceiver);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        LockWindow window = LockWindowController.lockWindow;
        if (window != null) {
            window.dismiss();
            if (window.view == null) {
                throw new NullPointerException();
            }
            LockWindowController.lockWindow = null;
        }
        // The shown and unlocked sets are cleared, so every app needs a fresh unlock after the
        // next start.
        LockWindowController.shownPackages.clear();
        unlockedPackages.clear();
        // Clears the stored strings and every listed package's hint counter, as setLockMode does.
        prefs.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String saved = prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        Preconditions.checkNotNull(saved);
        List<String> list = StringUtils.split(saved, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6);
        for (String unlocked : new ArrayList<>(list)) {
            ConfigFactory store = prefs;
            store.remove(unlocked);
        }
        prefs.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Static trampolines used as method references for mainHandler posts.
     */
    public static final void resetHintPending() {
        hintPending.set(false);
    }

    public static final void postedStart() {
        INSTANCE.start();
    }

    public static final void postedStop() {
        INSTANCE.stop();
    }

    public final synchronized void addUnlockedPackage(String packageName) {
        unlockedPackages.add(packageName);
    }

    // Treated as active when no telephony manager is available.
    public final boolean isCallActive() {
        TelephonyManager manager = telephonyManager;
        return !(manager != null && manager.getCallState() == 0);
    }

    /**
     * Sets a one-shot exemption that onTopAppChanged consumes on the first lower-cased name
     * containing it.
     */
    public final void setCurrentPackage(String packageName) {
        currentPackage = packageName;
    }

    /**
     * Sets a one-shot exemption for an exact package name, consumed on its next top-app change.
     */
    public final void setPendingPackage(String packageName) {
        pendingPackage = packageName;
    }

    /**
     * The isRunning check and set are separate steps, so checkAndStart routes calls onto the main
     * thread. A second call while running only returns.
     */
    public final void start() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (isRunning.get()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return;
        }
        isRunning.set(true);
        SettingsChecks.setServiceRunning(true);
        // Records the first start time once and never overwrites it.
        if (SettingsChecks.getLastCleanTime() == 0L) {
            SettingsChecks.setLastCleanTime(System.currentTimeMillis());
        }
        lockMode = SettingsChecks.getRetryCount();
        maxHintCount = 5;
        inCallPackages.clear();
        inCallPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Stored so isCallActive can read the call state. A null result makes every call check
        // count as active.
        telephonyManager = (TelephonyManager) AppContext.getContext().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        LockWindowController.INSTANCE.init();
        // Unlocks from the window reach onPackageUnlocked through UnlockListener.
        LockWindowController.INSTANCE.setUnlockListener(new UnlockListener());
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppContext.getContext().registerReceiver(eventReceiver, filter);
        TopAppManager.INSTANCE.addTopAppFastListener(topAppListener);
        TopAppManager manager = TopAppManager.INSTANCE;
        String name = INSTANCE.getClass().getName();
        // Asks TopAppManager to poll every 100 ms under this class's name, which stop() removes.
        manager.setFrequency(100L, name);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public final void checkAndStart() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Only builds a log string; the thread check below picks the path.
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), ConfigReader2.isMainThread());
        if (ConfigReader2.isMainThread()) {
            start();
        } else {
            mainHandler.post(AppLockManager::postedStart);
        }
    }

    /**
     * Switching mode clears both stored strings and every listed package's hint counter, so no
     * unlock made under the old mode carries over.
     */
    public final void setLockMode(int mode) {
        lockMode = mode;
        prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        String saved = prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        Preconditions.checkNotNull(saved);
        List<String> list = StringUtils.split(saved, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6);
        for (String unlocked : new ArrayList<>(list)) {
            ConfigFactory store = prefs;
            store.remove(unlocked);
        }
        prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    public final void checkAndStop() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (ConfigReader2.isMainThread()) {
            stop();
        } else {
            mainHandler.post(AppLockManager::postedStop);
        }
    }

    /** Runs the lock while a password is set, an app is locked and usage access is granted; else stops it. */
    public final void refreshState() {
        if (SettingsChecks.isCleanupPending() && SettingsChecks.getCleanRecordCount() >= 1 && !PermissionUtils.isAppOpDenied()) {
            checkAndStart();
        } else {
            checkAndStop();
        }
    }

    /** Takes the package off the unlocked ones, so that it is locked again, at once when it is in front. */
    public final void lockPackage(String packageName) {
        removeUnlockedPackage(packageName);
        // Calling the listener directly re-runs the checks at once, so the app in front is covered
        // without waiting for the next top-app change.
        if (isRunning.get() && TextUtils.equals(TopAppManager.topPackage, packageName)) {
            topAppListener.onTopAppChanged(packageName, TopAppManager.topClassName);
        }
    }

    public final boolean isRunning() {
        return isRunning.get();
    }

    public final synchronized void removeUnlockedPackage(String packageName) {
        unlockedPackages.remove(packageName);
    }

    /**
     * Each enable posts its own 250000 ms (250 s) reset, so with overlapping enables the flag
     * drops 250 s after the first one.
     */
    public final void setHintPending(boolean enable) {
        if (enable) {
            hintPending.set(true);
            mainHandler.postDelayed(AppLockManager::resetHintPending, 250000L);
        } else {
            hintPending.set(false);
        }
    }

    /**
     * Registers only while the app op is denied. listenerRegistered is never cleared in this
     * class, so the listener is added at most once.
     */
    public final void registerUsageAccessListener() {
        if (listenerRegistered.get()) {
            return;
        }
        if (PermissionUtils.isAppOpDenied()) {
            UsageAccessMonitor.INSTANCE.addListener(usageAccessListener, mainHandler);
            listenerRegistered.set(true);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    /**
     * Called from UnlockListener. Mode 2 stores just the last unlocked package. Mode 1 appends a
     * new package to the delimited list, e.g. list [a] plus b gives a and b joined by the
     * delimiter, and resets b's hint counter to 0 so up to maxHintCount toasts show again. Other
     * modes store nothing.
     */
    public final void onPackageUnlocked(String packageName) {
        int mode = lockMode;
        if (mode != 1) {
            if (mode == 2) {
                prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), packageName);
            }
        } else {
            String saved = prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            Preconditions.checkNotNull(saved);
            List<String> list = StringUtils.split(saved, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6);
            ArrayList<String> unlocked = new ArrayList<>(list);
            if (!unlocked.contains(packageName)) {
                unlocked.add(packageName);
                ConfigFactory store = prefs;
                String key = StringDecoder.decode(new byte[]{}, new byte[]{});
                String joined = TextUtils.join(StringDecoder.decode(new byte[]{}, new byte[]{}), unlocked);
                store.putString(key, joined);
                prefs.putInt(packageName, 0);
            }
        }
    }
}
