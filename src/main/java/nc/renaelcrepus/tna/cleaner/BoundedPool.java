package nc.renaelcrepus.tna.cleaner;

import java.util.ArrayDeque;

/** A pool that keeps up to a number of released objects, for all threads. */
public class BoundedPool<T> implements Selector<T> {
    public final int maxSize;
    public final ArrayDeque<T> items = new ArrayDeque<>();

    public BoundedPool(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        this.maxSize = maxSize;
    }

    /** Takes a pooled object, or null when the pool is empty. */
    @Override
    public synchronized T get() {
        return items.poll();
    }

    /** Puts the object back; false when it is already pooled or the pool is full. */
    @Override
    public synchronized boolean test(T item) {
        if (items.contains(item)) {
            throw new IllegalStateException("Already in the pool!");
        }
        if (items.size() >= maxSize) {
            return false;
        }
        items.push(item);
        return true;
    }
}
