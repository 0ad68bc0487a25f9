package nc.renaelcrepus.tna.cleaner;

import android.os.Build;

import com.oh.clean.data.AppStorageInfo;

/** Holds the process's way to read app sizes: storage stats from Android 8 on, the package manager's sizes before. */
public final class StorageInfoHolder {
    public static AppStorageProvider provider;

    public final AppStorageInfo loadStorageInfo(String packageName) {
        AppStorageProvider current;
        synchronized (StorageInfoHolder.class) {
            if (provider == null) {
                provider = Build.VERSION.SDK_INT >= 26 ? new AppStorageStatsProvider(AppContext.context) : new PackageSizeFetcher(AppContext.context);
            }
            current = provider;
        }
        return current.getStorageInfo(packageName);
    }
}
