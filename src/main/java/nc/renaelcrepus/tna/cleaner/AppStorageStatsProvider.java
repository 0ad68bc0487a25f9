/*
 * Reports how much storage one package uses for the current user (cache, code and data bytes),
 * using the platform's storage statistics service on the first volume that the storage manager
 * lists. The constructor does all the setup once: it looks up both services, takes the UUID of
 * that first volume and sets the available flag. getStorageInfo reads those fields and returns
 * null whenever setup did not finish or the query fails. deleteCache deletes nothing and returns
 * false.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;

import com.oh.clean.data.AppStorageInfo;

import java.util.List;
import java.util.UUID;

public final class AppStorageStatsProvider implements AppStorageProvider {
    public static final String TAG;

    /**
     * True only when the constructor found a non-null first volume and assigned storageUuid;
     * getStorageInfo returns null while it is false.
     */
    public boolean available;
    public StorageStatsManager statsManager;
    public UUID storageUuid;

    static {
        String tag = StringFog.decrypt(new byte[]{}, new byte[]{});
        TAG = tag;
    }

    public AppStorageStatsProvider(Context context) {
        Preconditions.checkParameterIsNotNull(context, StringFog.decrypt(new byte[]{}, new byte[]{}));
        PackageManager packageManager = context.getPackageManager();
        Preconditions.checkNotNullExpressionValue(packageManager, StringFog.decrypt(new byte[]{}, new byte[]{}));
        Object systemService = context.getSystemService(StringFog.decrypt(new byte[]{}, new byte[]{}));
        if (systemService != null) {
            StorageManager storageManager = (StorageManager) systemService;
            // May be null; getStorageInfo checks it before querying.
            statsManager = (StorageStatsManager) context.getSystemService(StringFog.decrypt(new byte[]{}, new byte[]{}));
            List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();
            Preconditions.checkNotNullExpressionValue(storageVolumes, StringFog.decrypt(new byte[]{}, new byte[]{}));
            // Only the first listed volume is used; with an empty list, available stays false.
            if (!storageVolumes.isEmpty()) {
                StorageVolume storageVolume = storageVolumes.get(0);
                if (storageVolume != null) {
                    String uuid = storageVolume.getUuid();
                    // Volumes without a UUID are the default internal storage.
                    storageUuid = TextUtils.isEmpty(uuid) ? StorageManager.UUID_DEFAULT : UUID.fromString(uuid);
                    available = true;
                }
            }
        }
    }

    @Override
    public AppStorageInfo getStorageInfo(String packageName) {
        Preconditions.checkParameterIsNotNull(packageName, StringFog.decrypt(new byte[]{}, new byte[]{}));
        if (!available) {
            return null;
        }
        if (storageUuid == null) {
            return null;
        }
        // Local copies make the null checks and the query act on the same values.
        StorageStatsManager storageStatsManager = statsManager;
        if (storageStatsManager == null) {
            return null;
        }
        try {
            Preconditions.checkNotNull(storageStatsManager);
            UUID uuid = storageUuid;
            Preconditions.checkNotNull(uuid);
            // The query is scoped to the user the current process runs as.
            StorageStats queryStatsForPackage = storageStatsManager.queryStatsForPackage(uuid, packageName, Process.myUserHandle());
            Preconditions.checkNotNullExpressionValue(queryStatsForPackage, StringFog.decrypt(new byte[]{}, new byte[]{}));
            AppStorageInfo appStorageInfo = new AppStorageInfo();
            appStorageInfo.setName(packageName);
            appStorageInfo.setPath(PackageNameResolver.INSTANCE.resolve(packageName));
            appStorageInfo.cacheSize = queryStatsForPackage.getCacheBytes();
            appStorageInfo.codeSize = queryStatsForPackage.getAppBytes();
            appStorageInfo.dataSize = queryStatsForPackage.getDataBytes();
            return appStorageInfo;
        } catch (Throwable e) {
            // Any throwable from the query, such as one for an unknown package name, is printed,
            // reported and turned into null, so callers only need to handle null.
            e.printStackTrace();
            Preconditions.report(StringFog.decrypt(new byte[]{}, new byte[]{}), e);
            return null;
        }
    }

    @Override
    public boolean deleteCache(String packageName) {
        Preconditions.checkParameterIsNotNull(packageName, StringFog.decrypt(new byte[]{}, new byte[]{}));
        return false;
    }
}
