package com.oh.app.modules;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import java.util.concurrent.TimeUnit;

import nc.renaelcrepus.tna.cleaner.AppSettings;
import nc.renaelcrepus.tna.cleaner.BackgroundExecutor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

/** The apps a test puts on the phone before the app reads its list of apps, and the waits for the app's work. */
public final class Apps {

    private Apps() {
    }

    /**
     * Installs launchable apps with the given flags, an icon each, then reads the app list again as the app's
     * start does (the list is read once per class loader, which the tests share).
     */
    public static void install(int flags, String... packageNames) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        for (String packageName : packageNames) {
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = packageName;
            info.applicationInfo.flags = flags;
            packages.installPackage(info);
            ComponentName main = new ComponentName(packageName, packageName + ".Main");
            packages.addActivityIfNotPresent(main);
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            packages.addIntentFilterForActivity(main, launcher);
            Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            icon.eraseColor(Color.rgb(30, 90 + packageName.length(), 200));
            packages.setApplicationIcon(packageName, new BitmapDrawable(app.getResources(), icon));
        }
        AppSettings.loadAll();
        waitForBackgroundWork();
    }

    /**
     * Lets the app's workers and its main thread run, the clock going on, until the screen starts another one,
     * and gives that one (null after ten seconds).
     */
    public static Intent next(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            waitForBackgroundWork();
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** Whether the screen's next start is Android's permission request, as a screen's requestPermissions makes it. */
    public static boolean askedForAPermission(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction());
    }

    /** Waits for the background pool, then runs what it posted to the main thread. */
    public static void waitForBackground() throws InterruptedException {
        waitForBackgroundWork();
        ShadowLooper.idleMainLooper();
    }

    public static void waitForBackgroundWork() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && (BackgroundExecutor.executor.getActiveCount() > 0
                || !BackgroundExecutor.executor.getQueue().isEmpty())) {
            Thread.sleep(5);
        }
    }
}
