/*
 * Binder callback for a package size query. On success it builds an AppStorageInfo with the
 * package name, resolved path and cache, code and data sizes, and appends it to the caller's list.
 * It then signals the waiting thread whether or not the query succeeded.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import com.oh.clean.data.AppStorageInfo;

import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class StatsObserver extends IPackageStatsObserver.Stub {

    public final String packageName;
    public final List<AppStorageInfo> list;

    public final ReentrantLock lock;

    public final Condition condition;

    @Override
    public void onGetStatsCompleted(final PackageStats stats, final boolean succeeded) {
        Preconditions.checkNotNull(stats, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A failed query adds nothing, so the caller sees an empty list and returns null.
        if (succeeded) {
            final AppStorageInfo info = new AppStorageInfo();
            info.setName(packageName);
            info.setPath(PackageNameResolver.INSTANCE.resolve(packageName));
            info.cacheSize = stats.cacheSize;
            info.codeSize = stats.codeSize;
            info.dataSize = stats.dataSize;
            list.add(info);
        }
        // Signalling on failure too lets the caller stop waiting early instead of using up the
        // full one-second timeout.
        lock.lock();
        condition.signal();
        lock.unlock();
    }

    /**
     * All four arguments are shared with the waiting caller: the list receives the result, and the
     * lock and condition wake that caller.
     */
    public StatsObserver(final String packageName, final List<AppStorageInfo> list,
                    final ReentrantLock lock, final Condition condition) {
        this.packageName = packageName;
        this.list = list;
        this.lock = lock;
        this.condition = condition;
    }
}
