package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.os.Environment;
import android.os.StatFs;

import java.lang.reflect.Method;

/** The data partition's size and the package manager's call that frees that much cache space. */
public final class StorageUsageProbe {
    public final Context context = AppContext.context;
    public Method method;

    public StorageUsageProbe() {
        try {
            method = context.getPackageManager().getClass().getMethod("freeStorageAndNotify", long.class, IPackageDataObserver.class);
        } catch (Exception e) {
            method = null;
        }
    }

    public final long getTotalBytes() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }
}
