/*
 * Keeps entries in access order, so on overflow put evicts the entries that have gone longest
 * without a get or put.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** A cache of at most maxSize entries that drops the least recently used one first. */
public class LruCache<K, V> {
    public final long maxSize;
    /**
     * The access-order flag (true) moves each read or written entry to the end, so iteration
     * starts at the least recently used one.
     */
    public final LinkedHashMap<K, V> entries = new LinkedHashMap<>(16, 0.75f, true);

    public LruCache(long maxSize) {
        this.maxSize = maxSize;
    }

    public synchronized V get(K key) {
        return entries.get(key);
    }

    public synchronized V put(K key, V value) {
        V old = entries.put(key, value);
        // For example, with maxSize 2: put a, put b, get a, then put c removes b. With maxSize 0,
        // the new entry is removed as well.
        Iterator<Map.Entry<K, V>> iterator = entries.entrySet().iterator();
        while (entries.size() > maxSize && iterator.hasNext()) {
            iterator.next();
            iterator.remove();
        }
        return old;
    }
}
