/*
 * A package data observer that hands a removal result to a waiting thread. onRemoveCompleted
 * stores the success flag in the first slot of a shared array, then signals the shared condition
 * while holding the shared lock. The waiter must hold the same lock to await and reads the first
 * slot of the array after waking.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.pm.IPackageDataObserver;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class SignalingCallback extends IPackageDataObserver.Stub {
    /**
     * A one-element array shared with the waiting caller, so that this callback can hand a value
     * back.
     */
    public final boolean[] result;
    public final ReentrantLock lock;
    public final Condition condition;

    public SignalingCallback(boolean[] resultHolder, ReentrantLock reentrantLock, Condition condition) {
        super();
        this.result = resultHolder;
        this.lock = reentrantLock;
        this.condition = condition;
    }

    @Override
    public void onRemoveCompleted(String str, boolean z) {
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkArgument(StringDecoder.decode(new byte[]{}, new byte[]{}), z);
        // Stored before signalling, so the woken thread finds the flag already set.
        this.result[0] = z;
        // Wake up the thread waiting for this result
        this.lock.lock();
        this.condition.signal();
        this.lock.unlock();
    }
}
