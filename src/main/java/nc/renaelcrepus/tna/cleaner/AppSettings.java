/*
 * Keeps a process-wide cache of installed applications, launchable applications, their labels and
 * their icons, which is filled on a background thread when the class is first used. The static
 * initializer gets the PackageManager from AppContext, queues loadAll on BackgroundExecutor, and
 * registers a PackageReceiver. loadAll fills installedApps and then launchableApps and counts
 * loadLatch down once. It then queues loadLabels and loadIcons, and each of those counts down once
 * more, so the latch of three reaches zero only after all three steps have ended. Getters that
 * await the latch return copies of the maps, while direct lookups query PackageManager until
 * loading is done.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import kotlin.jvm.internal.Ref.LongRef;

public final class AppSettings {

    /**
     * Keyed by package name. It is filled by loadAll and cacheAppInfo, and getters read it instead
     * of PackageManager only once the latch is zero.
     */
    public static final ConcurrentHashMap<String, ApplicationInfo> installedApps =
            new ConcurrentHashMap<>();
    /**
     * Holds the entries of installedApps accepted by ConfigReader2.filterLaunchableApps, plus any
     * app cacheAppInfo finds a launch intent for. Both label and icon loading read this map, so
     * they must start after it is filled.
     */
    public static final ConcurrentHashMap<String, ApplicationInfo> launchableApps =
            new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, String> labels =
            new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, Drawable> icons =
            new ConcurrentHashMap<>();

    /**
     * Counted down once by loadAll after the launchable step, once by loadLabels and once by
     * loadIcons, each time in a finally block. A failing step therefore still releases waiters,
     * and a count of zero means every step has ended, not that every step succeeded.
     */
    public static final CountDownLatch loadLatch = new CountDownLatch(3);

    /**
     * Set in the static initializer, which runs before any method of the class and, after its null
     * check, leaves this non-null.
     */
    public static final PackageManager packageManager;

    public static final Object lock = new Object();

    /**
     * Both names refer to the same object, and its methods read only the static maps, so either
     * name gives the same results.
     */
    public static final AppSettings instance = new AppSettings();
    public static final AppSettings INSTANCE = instance;

    /**
     * True only after all three loading steps have counted the latch down.
     */
    public final boolean isLoaded() {
        return loadLatch.getCount() == 0;
    }

    /**
     * Always queries PackageManager afresh and bypasses the cache. If the query fails, it returns
     * the list empty rather than null.
     */
    public final ArrayList<ApplicationInfo> getInstalledApps() {
        ArrayList<ApplicationInfo> temp = new ArrayList<>();
        try {
            try {
                temp.addAll(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable t) {
            // ignored
        }

        return temp;
    }

    /**
     * Once loaded, returns the cached keys; before that, it returns the names from a live query,
     * so callers get names even while loading runs. Each call returns a new list.
     */
    public final ArrayList<String> getPackageNames() {
        ArrayList<String> packageNames = new ArrayList<>();
        if (isLoaded()) {
            packageNames.addAll(((AbstractMap<String, ApplicationInfo>) installedApps).keySet());
        } else {
            for (ApplicationInfo app : getInstalledApps()) {
                packageNames.add(app.packageName);
            }
        }
        return packageNames;
    }

    public final Iterable<String> getPackageNamesIterator() {
        return getPackageNames();
    }

    /**
     * Same source choice as getPackageNames, but returns a set, so a package appears once.
     */
    public final HashSet<String> getPackageNameSet() {
        HashSet<String> packageNameSet = new HashSet<>();
        if (isLoaded()) {
            packageNameSet.addAll(((AbstractMap<String, ApplicationInfo>) installedApps).keySet());
        } else {
            for (ApplicationInfo app : getInstalledApps()) {
                packageNameSet.add(app.packageName);
            }
        }
        return packageNameSet;
    }

    /**
     * Blocks until all three loading steps have ended. If the wait is interrupted, the interrupt
     * flag is restored and the finally block still copies whatever launchableApps holds at that
     * moment, which may be nothing.
     */
    public final ArrayList<String> getLaunchablePackageNames() {
        ArrayList<String> temp = new ArrayList<>();
        try {
            loadLatch.await();
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            temp.addAll(((AbstractMap<String, ApplicationInfo>) launchableApps).keySet());
        }
        return temp;
    }

    /**
     * Waits like getLaunchablePackageNames and copies the whole entries into a new HashMap the
     * caller may change freely.
     */
    public final HashMap<String, ApplicationInfo> getLaunchableApps() {
        HashMap<String, ApplicationInfo> temp = new HashMap<>();
        try {
            loadLatch.await();
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            temp.putAll(launchableApps);
        }
        return temp;
    }

    /**
     * Called from the static initializer on BackgroundExecutor. Because put replaces entries with
     * the same package name, running it again refreshes the maps rather than duplicating entries.
     */
    public static final void loadAll() {
        StringDecoder.decode(
                new byte[]{},
                new byte[]{});
        StringDecoder.decode(
                new byte[]{},
                new byte[]{});

        // A mutable holder is needed because the lambdas below can capture only effectively final
        // locals. Both background tasks receive this same object and each overwrites element with
        // its own start time.
        LongRef endTime = new LongRef();
        endTime.element = System.currentTimeMillis();

        ArrayList<ApplicationInfo> temp = new ArrayList<>();
        try {
            try {
                temp.addAll(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable t) {
            // ignored
        }
        for (ApplicationInfo app : temp) {
            installedApps.put(app.packageName, app);
        }
        StringDecoder.decode(
                new byte[]{},
                new byte[]{});
        // Logs the milliseconds spent querying and caching installed apps, measured from the time
        // stored in endTime.
        Preconditions.logDuration(
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}),
                System.currentTimeMillis() - endTime.element);

        endTime.element = System.currentTimeMillis();
        try {
            // Filters a snapshot of installedApps. If filtering throws, launchableApps stays
            // empty, and labels and icons, which are built from it, get nothing either.
            ArrayList<ApplicationInfo> calLaunchablePkgs =
                    new ArrayList<>(installedApps.values());
            HashMap<String, ApplicationInfo> tempMap =
                    ConfigReader2.filterLaunchableApps(packageManager, calLaunchablePkgs);
            launchableApps.putAll(tempMap);
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            StringDecoder.decode(
                    new byte[]{},
                    new byte[]{});
            StringDecoder.decode(
                    new byte[]{},
                    new byte[]{});
            // First of the three counts. It is in finally so that a filtering error cannot leave
            // waiters blocked forever.
            loadLatch.countDown();
        }

        // Queued only after launchableApps is filled because both tasks read it; they share
        // endTime, so their logged durations depend on which one wrote it last.
        BackgroundExecutor.executor.execute(() -> loadLabels(endTime));
        BackgroundExecutor.executor.execute(() -> loadIcons(endTime));

        StringDecoder.decode(
                new byte[]{},
                new byte[]{});
        StringDecoder.decode(
                new byte[]{},
                new byte[]{});
    }

    /**
     * Labels are built only for launchable apps, so after loading, installed packages that are not
     * launchable have no label unless cacheAppInfo added one.
     */
    public static final void loadLabels(LongRef endTime) {
        Preconditions.checkNotNullParameter(endTime, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));

        try {
            endTime.element = System.currentTimeMillis();
            ArrayList<ApplicationInfo> tempList =
                    new ArrayList<>(launchableApps.values());
            HashMap<String, String> tempMap =
                    ConfigReader2.buildLabelMap(packageManager, tempList);
            labels.putAll(tempMap);

            StringDecoder.decode(
                    new byte[]{},
                    new byte[]{});
            Preconditions.logDuration(
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}),
                    System.currentTimeMillis() - endTime.element);
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            // Counts down whether or not building the labels succeeded.
            loadLatch.countDown();
        }
    }

    /**
     * Builds icons keyed by the package names of launchable apps, and counts the latch down in
     * finally just as loadLabels does.
     */
    public static final void loadIcons(LongRef endTime) {
        Preconditions.checkNotNullParameter(endTime, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        try {
            endTime.element = System.currentTimeMillis();

            ArrayList<String> tempList =
                    new ArrayList<>(((AbstractMap<String, ApplicationInfo>) launchableApps).keySet());
            HashMap<String, Drawable> tempMap =
                    ConfigReader2.buildIconMap(packageManager, tempList);
            icons.putAll(tempMap);

            StringDecoder.decode(
                    new byte[]{},
                    new byte[]{});

            StringDecoder.decode(
                    new byte[]{},
                    new byte[]{});

            System.currentTimeMillis();

            StringDecoder.decode(
                    new byte[]{},
                    new byte[]{});
            icons.size();

        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            loadLatch.countDown();
        }
    }

    /**
     * An empty name gives null. After loading, the answer comes only from the cache, with no
     * PackageManager fallback, so an unknown package gives null; before loading, PackageManager is
     * queried and any exception gives null.
     */
    public final ApplicationInfo getApplicationInfo(String packageName) {
        Preconditions.checkNotNullParameter(
                packageName,
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));

        if (TextUtils.isEmpty(packageName)) {
            return null;
        }

        if (loadLatch.getCount() == 0) {
            return installedApps.get(packageName);
        } else {
            try {
                return packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * On API 26 and later, an adaptive icon is drawn into an ARGB_8888 bitmap and wrapped in a
     * BitmapDrawable created without Resources. Other icons are returned as given, and any failure
     * returns null.
     */
    public final Drawable loadIcon(String packageName) {
        try {
            Drawable rawIcon = packageManager.getApplicationIcon(packageName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (rawIcon != null && rawIcon instanceof AdaptiveIconDrawable) {
                    return new BitmapDrawable(
                            null,
                            BitmapUtils.toBitmap(rawIcon, Bitmap.Config.ARGB_8888));
                }
            }
            return rawIcon;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Serves the cached icon when loading is done and an entry exists; otherwise it loads the icon
     * directly. That result is not stored in icons, so later calls load it again.
     */
    public final Drawable getIcon(String packageName) {
        if (packageName == null) {
            return null;
        }

        return loadLatch.getCount() == 0
                ? icons.get(packageName) != null
                ? icons.get(packageName)
                : loadIcon(packageName)
                : loadIcon(packageName);
    }

    /**
     * Waits for all loading steps, then returns a copy of labels. On interrupt, the copy may be
     * partial.
     */
    public final Map<String, String> getLabelMap() {
        HashMap<String, String> labelMap = new HashMap<>();
        try {
            loadLatch.await();
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            labelMap.putAll(labels);
        }
        return labelMap;
    }

    /**
     * Same waiting and copying as getLabelMap, applied to icons.
     */
    public final HashMap<String, Drawable> getIconMap() {
        HashMap<String, Drawable> iconsMap = new HashMap<>();
        try {
            loadLatch.await();
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            iconsMap.putAll(icons);
        }
        return iconsMap;
    }


    /**
     * Unlike getLabelByPackage, this uses the cache only when it holds the key and otherwise asks
     * PackageManager, so uncached apps still get a label. appInfo must be non-null.
     */
    public final String getLabelByInfo(ApplicationInfo appInfo) {
        if (loadLatch.getCount() == 0 && labels.containsKey(appInfo.packageName)) {
            return labels.get(appInfo.packageName);
        }

        try {
            return packageManager.getApplicationLabel(appInfo).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final String getLabelByPackage(String packageName) {
        Preconditions.checkNotNullParameter(
                packageName,
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));

        if (TextUtils.isEmpty(packageName)) {
            return null;
        }

        if (loadLatch.getCount() == 0) {
            // 使用缓存的标签，避免每次都调用 PackageManager
            return labels.get(packageName);
        } else {
            // Before loading finishes, the label comes from PackageManager, and a missing package
            // or any other error returns null.
            try {
                ApplicationInfo appInfo =
                        packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                Preconditions.checkNotNull(
                        appInfo,
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}));
                return packageManager.getApplicationLabel(appInfo).toString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    static {
        // Runs once, on first use of the class. packageManager must be assigned before loadAll is
        // queued because loadAll reads it; loading then continues on BackgroundExecutor while this
        // thread carries on.
        String t = StringDecoder.decode(
                new byte[]{},
                new byte[]{});
        PackageManager pm = AppContext.context.getPackageManager();
        Preconditions.checkNotNull(pm, t);
        packageManager = pm;

        BackgroundExecutor.executor.execute(() -> loadAll());

        // The receiver is registered on the application context for two actions limited to one
        // data scheme.
        IntentFilter filter = new IntentFilter();
        String firstAction = StringDecoder.decode(
                new byte[]{},
                new byte[]{});
        filter.addAction(firstAction);
        String secondAction = StringDecoder.decode(
                new byte[]{},
                new byte[]{});
        filter.addAction(secondAction);
        String dataScheme = StringDecoder.decode(
                new byte[]{},
                new byte[]{});
        filter.addDataScheme(dataScheme);
        AppContext.context.registerReceiver(new PackageReceiver(), filter);

    }

    /**
     * Adds or refreshes one app: it always goes into installedApps, goes into launchableApps only
     * when PackageManager returns a launch intent for it, and has its label put into labels. A
     * null appInfo is ignored, and no icon is cached, so getIcon loads it on demand. If an
     * exception occurs partway, the puts done before it stay in place, for example an app cached
     * without its label.
     */
    public static final void cacheAppInfo(AppSettings tag, ApplicationInfo appInfo) {
        if (appInfo != null) {
            try {
                Map<String, ApplicationInfo> appMap = installedApps;
                String packageName = appInfo.packageName;
                String message = StringDecoder.decode(
                        new byte[]{},
                        new byte[]{});
                Preconditions.checkNotNull(packageName, message);
                appMap.put(packageName, appInfo);
                boolean launchable;
                try {
                    // A RuntimeException from the launch-intent query is treated as not
                    // launchable, so the label is still stored.
                    launchable = packageManager.getLaunchIntentForPackage(appInfo.packageName) != null;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    launchable = false;
                }

                if (launchable) {
                    appMap = launchableApps;
                    packageName = appInfo.packageName;
                    message = StringDecoder.decode(
                            new byte[]{},
                            new byte[]{});
                    Preconditions.checkNotNull(packageName, message);
                    appMap.put(packageName, appInfo);
                }

                Map<String, String> labelMap = labels;
                packageName = appInfo.packageName;
                message = StringDecoder.decode(
                        new byte[]{},
                        new byte[]{});
                Preconditions.checkNotNull(packageName, message);
                labelMap.put(packageName, packageManager.getApplicationLabel(appInfo).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
