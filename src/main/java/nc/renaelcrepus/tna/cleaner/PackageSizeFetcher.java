/*
 * Storage provider built on hidden PackageManager methods, located by reflection in the
 * constructor. getStorageInfo and deleteCache each call one of them with a binder observer. They
 * then block for up to one second on a fresh lock and condition until the observer signals. The
 * observer returns its result through a shared array or list. If a lookup fails, its field stays
 * null and the matching operation returns false or null at once.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;

import com.oh.clean.data.AppStorageInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class PackageSizeFetcher implements AppStorageProvider {
    public static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final Context context;
    /**
     * Stays null when the reflective lookup fails.
     */
    public Method getPackageSizeMethod;

    public Method clearCacheMethod;

    public Method deleteMethod;

    public PackageSizeFetcher(Context context) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        Preconditions.checkNotNullExpression(context.getPackageManager(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Hidden PackageManager methods are looked up by reflection
        try {
            // getMethod finds public methods, including inherited ones, with exactly these
            // parameter types.
            getPackageSizeMethod =
                    this.context.getPackageManager().getClass().getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            String.class, IPackageStatsObserver.class);
            if (getPackageSizeMethod != null) {
                getPackageSizeMethod.setAccessible(true);
            }
        } catch (final Exception e) {
            // Failures are logged and the constructor carries on, so the remaining lookups are
            // still attempted.
            e.printStackTrace();
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }

        try {
            clearCacheMethod = this.context.getPackageManager().getClass().getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), String.class, IPackageDataObserver.class);
            if (clearCacheMethod != null) {
                clearCacheMethod.setAccessible(true);
            }
        } catch (final Exception e) {
            e.printStackTrace();
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        try {
            deleteMethod = this.context.getPackageManager().getClass().getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), String.class, IPackageDataObserver.class);
            if (deleteMethod != null) {
                deleteMethod.setAccessible(true);
            }
        } catch (final Exception e) {
            e.printStackTrace();
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }

    @Override
    public boolean deleteCache(String packageName) {
        Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Without the reflected method there is nothing to call, so failure is reported.
        if (deleteMethod == null) {
            return false;
        }
        // A one-element array lets the observer, called on a binder thread, write the result this
        // method returns.
        final boolean[] success = {false};
        final ReentrantLock lock = new ReentrantLock();
        final Condition condition = lock.newCondition();
        try {
            deleteMethod.invoke(context.getPackageManager(), packageName,
                    new BooleanResultObserver(success, lock, condition));
            // Waits up to one second for the observer to report back
            lock.lock();
            // await returns on the observer's signal or after one second; its boolean is ignored,
            // so a timeout returns whatever the array holds, false if nothing was reported.
            condition.await(1, TimeUnit.SECONDS);
            lock.unlock();
        } catch (Exception e) {
            e.printStackTrace();
            Preconditions.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        // true only when the observer reported success before the wait ended.
        return success[0];
    }

    @Override
    public AppStorageInfo getStorageInfo(String packageName) {
        Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (getPackageSizeMethod == null) {
            return null;
        }
        // Capacity 1 because the observer adds at most one entry.
        final ArrayList<AppStorageInfo> list = new ArrayList<>(1);

        final ReentrantLock lock = new ReentrantLock();
        final Condition condition = lock.newCondition();
        try {
            getPackageSizeMethod.invoke(context.getPackageManager(), packageName,
                    new StatsObserver(packageName, list, lock, condition));

            // Waits up to one second for the observer to report back
            lock.lock();
            condition.await(1, TimeUnit.SECONDS);
            lock.unlock();
        } catch (Exception e) {
            e.printStackTrace();
            Preconditions.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        // The list is empty when the query failed, timed out or threw, and null is returned in
        // those cases.
        return !list.isEmpty() ? list.get(0) : null;
    }


}
