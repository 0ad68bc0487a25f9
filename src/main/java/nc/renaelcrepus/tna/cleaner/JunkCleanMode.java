package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.AppStorageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The junk scan. It finds four kinds of junk: the apps' caches (the clean service's app-storage scan, with the
 * cache folder each app keeps on the shared storage), app junk (log and temp files in an installed app's folder
 * of the shared storage), the residue of uninstalled apps (their folders that are left on the shared storage)
 * and ad folders (the hidden folders at the top of the shared storage, which no app owns). The results stay
 * until the next scan or a reset; listeners hear the total as it grows, the end of each kind and the end.
 */
public final class JunkCleanMode {

    public static final JunkCleanMode INSTANCE = new JunkCleanMode();

    /** What a scan reports: the total so far, the end of a kind of junk (1 to 4) and the end with the total. */
    public interface ScanListener {
        void onFinished(long size);

        void onProgress(long size);

        void onStateChanged(int state);
    }

    /** {@link ScanListener} under the names the home screen gives it. */
    public interface Listener extends ScanListener {
        void onComplete(long size);

        void onProgressUpdate(long size);

        void onStatusChanged(int status);

        @Override
        default void onFinished(long size) {
            onComplete(size);
        }

        @Override
        default void onProgress(long size) {
            onProgressUpdate(size);
        }

        @Override
        default void onStateChanged(int state) {
            onStatusChanged(state);
        }
    }

    /** The apps' caches as the clean service measures them: the package name and the cache size. */
    public static final ArrayList<AppStorageInfo> storageInfos = new ArrayList<>();
    /** The cache folders the apps keep on the shared storage. */
    public static final ArrayList<AppJunkInfo> cacheInfos = new ArrayList<>();
    public static final ArrayList<AppJunkInfo> adInfos = new ArrayList<>();
    public static boolean cacheScanDone;
    public static boolean appJunkScanDone;
    public static boolean residualScanDone;
    public static boolean adScanDone;
    /** The size of the junk that the last scan found and that is not cleaned yet. */
    public static final AtomicLong savedSize = new AtomicLong();

    private static final ArrayList<AppJunkInfo> uninstallInfos = new ArrayList<>();
    private final CopyOnWriteArrayList<ScanListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean scanning;
    private boolean finished;

    private JunkCleanMode() {
    }

    /** App junk and the residue of uninstalled apps, told apart by whether the package is installed. */
    public final List<AppJunkInfo> getUninstallInfos() {
        return uninstallInfos;
    }

    /** Whether the junk is not known yet: no scan has finished since the last reset. */
    public final boolean shouldScan() {
        return !finished;
    }

    public final boolean isScanFinished() {
        return finished;
    }

    public final void addListener(ScanListener listener) {
        listeners.addIfAbsent(listener);
    }

    public final void registerFinishCallback(ScanListener listener) {
        addListener(listener);
    }

    public final void removeListener(ScanListener listener) {
        listeners.remove(listener);
    }

    /** Forgets the results, so that the next look at the junk scans again. */
    public final void reset() {
        if (scanning) {
            return;
        }
        storageInfos.clear();
        cacheInfos.clear();
        uninstallInfos.clear();
        adInfos.clear();
        cacheScanDone = false;
        appJunkScanDone = false;
        residualScanDone = false;
        adScanDone = false;
        savedSize.set(0L);
        finished = false;
    }

    public final void start() {
        startScan();
    }

    /** Starts a scan unless one runs or the results are known; the listeners hear it on the main thread. */
    public final void startScan() {
        if (scanning || finished) {
            return;
        }
        reset();
        scanning = true;
        final Context context = AppContext.context;
        new JunkCleaner(mainHandler).startScan(new JunkCleaner.CleanListener() {
            @Override
            public void onResult(AppStorageInfo info) {
                if (info.cacheSize > 0L) {
                    storageInfos.add(info);
                    found(info.cacheSize);
                }
            }

            @Override
            public void onFinished() {
                BackgroundExecutor.executor.execute(() -> scanFiles(context));
            }
        });
    }

    /** The shared storage's part of the scan, on a worker thread; each find is handed to the main thread. */
    private void scanFiles(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Map<String, String> labels = new HashMap<>();
        for (ApplicationInfo app : packageManager.getInstalledApplications(0)) {
            labels.put(app.packageName, packageManager.getApplicationLabel(app).toString());
        }
        File storage = Environment.getExternalStorageDirectory();
        File[] dataDirs = new File(storage, "Android/data").listFiles();
        if (dataDirs != null) {
            for (File dir : dataDirs) {
                String packageName = dir.getName();
                String label = labels.get(packageName);
                if (label != null) {
                    post(cacheInfos, junk(new File(dir, "cache"), packageName, label, label));
                }
            }
        }
        mainHandler.post(() -> kindDone(1));
        for (String folder : new String[]{"Android/data", "Android/obb"}) {
            File[] dirs = new File(storage, folder).listFiles();
            if (dirs == null) {
                continue;
            }
            for (File dir : dirs) {
                String packageName = dir.getName();
                String label = labels.get(packageName);
                if (label == null) {
                    post(uninstallInfos, junk(dir, packageName, "", dir.getName()));
                } else {
                    collectAppJunk(dir, packageName, label);
                }
            }
        }
        mainHandler.post(() -> kindDone(2));
        File[] topDirs = storage.listFiles();
        if (topDirs != null) {
            for (File dir : topDirs) {
                if (dir.isDirectory() && dir.getName().startsWith(".") && !labels.containsKey(dir.getName().substring(1))) {
                    post(adInfos, junk(dir, "", dir.getName(), dir.getName()));
                }
            }
        }
        mainHandler.post(() -> kindDone(4));
    }

    /** The log and temp files and folders in an installed app's folder, its cache folder aside. */
    private void collectAppJunk(File dir, String packageName, String label) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName().toLowerCase();
            if (name.equals("cache")) {
                continue;
            }
            if (name.equals("log") || name.equals("logs") || name.equals("tmp") || name.equals("temp")
                    || name.endsWith(".log") || name.endsWith(".tmp")) {
                post(uninstallInfos, junk(child, packageName, label, child.getName()));
            } else if (child.isDirectory()) {
                collectAppJunk(child, packageName, label);
            }
        }
    }

    private static AppJunkInfo junk(File file, String packageName, String label, String name) {
        AppJunkInfo info = new AppJunkInfo();
        info.packageName = packageName;
        info.label = label;
        info.name = name;
        info.path = file.getAbsolutePath();
        info.size = sizeOf(file);
        info.modifiedTime = file.lastModified();
        return info;
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0L;
        }
        long size = 0L;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private void post(List<AppJunkInfo> list, AppJunkInfo info) {
        if (info.size <= 0L) {
            return;
        }
        mainHandler.post(() -> {
            list.add(info);
            found(info.size);
        });
    }

    private void found(long size) {
        long total = savedSize.addAndGet(size);
        for (ScanListener listener : listeners) {
            listener.onProgress(total);
        }
    }

    /** Kind 1: caches; 2: app junk and residue; 4: ad folders, the last. */
    private void kindDone(int kind) {
        if (kind == 1) {
            cacheScanDone = true;
        } else if (kind == 2) {
            appJunkScanDone = true;
            residualScanDone = true;
        } else {
            adScanDone = true;
            scanning = false;
            finished = true;
            ConfigFactory.Companion.get(FeatureFlags.STORE_NAME).putLong(FeatureFlags.KEY_JUNK_SIZE, savedSize.get());
        }
        for (ScanListener listener : listeners) {
            listener.onStateChanged(kind);
            if (finished) {
                listener.onFinished(savedSize.get());
            }
        }
    }
}
