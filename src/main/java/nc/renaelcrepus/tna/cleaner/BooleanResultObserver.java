/*
 * Binder callback for a package data operation. It writes the reported success into the caller's
 * one-element array, then wakes the thread waiting on the shared condition.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.pm.IPackageDataObserver;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class BooleanResultObserver extends IPackageDataObserver.Stub {
    public final boolean[] result;

    public final ReentrantLock lock;

    public final Condition condition;

    public BooleanResultObserver(final boolean[] result, final ReentrantLock lock,
                                 Condition condition) {
        this.result = result;
        this.lock = lock;
        this.condition = condition;
    }

    @Override
    public void onRemoveCompleted(String packageName, boolean success) {
        Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The result is stored before signalling, so the woken waiter reads the final value.
        // signal is called under the lock because Condition.signal requires holding it.
        result[0] = success;
        lock.lock();
        condition.signal();
        lock.unlock();
    }
}
