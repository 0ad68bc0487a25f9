/*
 * Maps object keys to int values in one array of keys and a parallel array of ints, where a null
 * key marks an empty slot, so null keys cannot be stored. Each key may sit in one of three slots
 * chosen by three hash functions over a power-of-two main area, or in a short overflow stash
 * appended after it. put and insertNew try the three slots first; when all are taken,
 * displaceInsert evicts a random occupant and re-places it, moving entries to the stash after too
 * many rounds and doubling the table through resize when the stash is full. get, equals, hashCode,
 * toString and the iterators all read the same slot layout. iterator hands out one of two reusable
 * iterators, and handing one out disables the other.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Object-to-int map using cuckoo hashing with three hash functions and a small overflow stash.
 */
public class ObjectIntHashMap<K> implements Iterable<ObjectIntHashMap.Entry<K>> {
    /**
     * Parallel to keyTable: the value for the key at index i is at valueTable[i], including stash
     * slots.
     */
    public int[] valueTable;
    /**
     * Allocated lazily by iterator() and then reused; at most one of the two is valid at a time.
     */
    public EntryIterator<K> primaryIterator;
    public EntryIterator<K> secondaryIterator;
    public K[] keyTable;
    public float loadFactor;
    /**
     * Number of stash slots in use; the stash occupies indices tableSize to tableSize +
     * overflowCount - 1.
     */
    public int overflowCount;
    /**
     * Maximum eviction rounds in displaceInsert before an entry is sent to the stash.
     */
    public int maxProbes;
    public int overflowCapacity;
    /**
     * Right-shift used by secondHash and thirdHash; equals 31 minus log2 of tableSize.
     */
    public int shift;
    /**
     * Counts entries in both the main area and the stash.
     */
    public int size;
    public int threshold;
    public int tableSize;
    /**
     * tableSize - 1; masking with it needs tableSize to be a power of two.
     */
    public int indexMask;

    public ObjectIntHashMap() {
        int initialCapacity = 51;
        float lf = 0.8f;
        // 51 / 0.8 = 63.75, rounded up to 64 before the size is rounded up to the table size.
        int capacity = MathUtils.tableSizeFor((int) Math.ceil((double) ((float) initialCapacity / lf)));
        if (capacity <= 1073741824) {
            this.tableSize = capacity;
            this.loadFactor = lf;
            // For a capacity of 64: threshold = 51, mask = 63, shift = 31 - 6 = 25, stash = max(3,
            // ceil(ln 64) * 2) = max(3, 5 * 2) = 10, maxProbes = max(8, 8 / 8) = 8, and both
            // arrays get 74 slots.
            this.threshold = (int) (((float) capacity) * lf);
            this.indexMask = capacity - 1;
            this.shift = 31 - Integer.numberOfTrailingZeros(capacity);
            int max = Math.max(3, ((int) Math.ceil(Math.log((double) this.tableSize))) * 2);
            this.overflowCapacity = max;
            this.maxProbes = Math.max(Math.min(this.tableSize, 8), ((int) Math.sqrt((double) this.tableSize)) / 8);
            int length = this.tableSize + max;
            this.keyTable = (K[]) new Object[length];
            this.valueTable = new int[length];
            return;
        }
        throw new IllegalArgumentException(Preconditions.concat("initialCapacity is too large: ", capacity));
    }

    /**
     * A null key throws NullPointerException at hashCode(). The three hashed slots are checked
     * first, then the stash, and defaultValue is returned when the key is in neither.
     */
    public int get(K key, int defaultValue) {
        K[] keyTableLocal = this.keyTable;
        int hash = key.hashCode();
        int index1 = this.indexMask & hash;
        if (!key.equals(keyTableLocal[index1])) {
            int index2 = secondHash(hash);
            if (!key.equals(keyTableLocal[index2])) {
                int index3 = thirdHash(hash);
                if (!key.equals(keyTableLocal[index3])) {
                    // fall back to a linear scan of the overflow stash
                    int limit = this.tableSize + this.overflowCount;
                    for (int i = this.tableSize; i < limit; i++) {
                        if (key.equals(keyTableLocal[i])) {
                            return this.valueTable[i];
                        }
                    }
                } else {
                    return this.valueTable[index3];
                }
            } else {
                return this.valueTable[index2];
            }
        } else {
            return this.valueTable[index1];
        }
        return defaultValue;
    }

    /**
     * An existing key found in any of the three slots or the stash only has its value replaced,
     * leaving size unchanged.
     */
    public void put(K key, int value) {
        K[] keyTableLocal = this.keyTable;
        int hash = key.hashCode();
        int index1 = hash & this.indexMask;
        K key1 = keyTableLocal[index1];
        if (key.equals(key1)) {
            this.valueTable[index1] = value;
            return;
        }
        int index2 = secondHash(hash);
        K key2 = keyTableLocal[index2];
        if (key.equals(key2)) {
            this.valueTable[index2] = value;
            return;
        }
        int index3 = thirdHash(hash);
        K key3 = keyTableLocal[index3];
        if (key.equals(key3)) {
            this.valueTable[index3] = value;
            return;
        }
        int limit = this.tableSize + this.overflowCount;
        for (int i = this.tableSize; i < limit; i++) {
            if (key.equals(keyTableLocal[i])) {
                this.valueTable[i] = value;
                return;
            }
        }
        if (key1 == null) {
            keyTableLocal[index1] = key;
            this.valueTable[index1] = value;
            // Post-increment compares the size before this insert: with threshold 51, the insert
            // that takes size from 51 to 52 doubles the table.
            if (this.size++ >= this.threshold) {
                resize(this.tableSize << 1);
            }
        } else if (key2 == null) {
            keyTableLocal[index2] = key;
            this.valueTable[index2] = value;
            if (this.size++ >= this.threshold) {
                resize(this.tableSize << 1);
            }
        } else if (key3 == null) {
            keyTableLocal[index3] = key;
            this.valueTable[index3] = value;
            if (this.size++ >= this.threshold) {
                resize(this.tableSize << 1);
            }
        } else {
            // All three slots hold other keys, so room is made by eviction.
            displaceInsert(key, value, index1, key1, index2, key2, index3, key3);
        }
    }

    /**
     * The parameters carry the new entry and the three slots it maps to, with their current keys.
     * Each round places the carried entry in one of those slots and picks up the entry it pushed
     * out.
     */
    public final void displaceInsert(K insertKey, int insertValue, int index1, K key1, int index2, K key2, int index3, K key3) {
        K[] keyTableLocal = this.keyTable;
        int[] valueTableLocal = this.valueTable;
        int mask = this.indexMask;
        int maxProbesLocal = this.maxProbes;
        int tries = 0;
        do {
            // evict one of the three candidate slots at random and carry on with the evicted entry
            switch (MathUtils.nextRandom(2)) {
                case 0: {
                    int evictedValue = valueTableLocal[index1];
                    keyTableLocal[index1] = insertKey;
                    valueTableLocal[index1] = insertValue;
                    insertKey = key1;
                    insertValue = evictedValue;
                    break;
                }
                case 1: {
                    int evictedValue = valueTableLocal[index2];
                    keyTableLocal[index2] = insertKey;
                    valueTableLocal[index2] = insertValue;
                    insertValue = evictedValue;
                    insertKey = key2;
                    break;
                }
                default: {
                    int evictedValue = valueTableLocal[index3];
                    keyTableLocal[index3] = insertKey;
                    valueTableLocal[index3] = insertValue;
                    insertValue = evictedValue;
                    insertKey = key3;
                    break;
                }
            }
            // The evicted key is rehashed; its own three slots become the candidates for the next
            // round.
            int hash = insertKey.hashCode();
            index1 = hash & mask;
            key1 = keyTableLocal[index1];
            if (key1 == null) {
                keyTableLocal[index1] = insertKey;
                valueTableLocal[index1] = insertValue;
                if (this.size++ >= this.threshold) {
                    resize(this.tableSize << 1);
                }
                return;
            }
            index2 = secondHash(hash);
            key2 = keyTableLocal[index2];
            if (key2 == null) {
                keyTableLocal[index2] = insertKey;
                valueTableLocal[index2] = insertValue;
                if (this.size++ >= this.threshold) {
                    resize(this.tableSize << 1);
                }
                return;
            }
            index3 = thirdHash(hash);
            key3 = keyTableLocal[index3];
            if (key3 == null) {
                keyTableLocal[index3] = insertKey;
                valueTableLocal[index3] = insertValue;
                if (this.size++ >= this.threshold) {
                    resize(this.tableSize << 1);
                }
                return;
            }
        } while (++tries != maxProbesLocal);
        // too many evictions: put the entry into the overflow stash, growing the table if the stash is full
        int stashCount = this.overflowCount;
        // With the stash full, the table doubles and the carried entry is placed into the new
        // layout.
        if (stashCount == this.overflowCapacity) {
            resize(this.tableSize << 1);
            insertNew(insertKey, insertValue);
        } else {
            int outIndex = this.tableSize + stashCount;
            this.keyTable[outIndex] = insertKey;
            this.valueTable[outIndex] = insertValue;
            this.overflowCount = stashCount + 1;
            // Unlike the other insert paths, a stash insert raises size without checking the
            // threshold.
            this.size++;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ObjectIntHashMap)) {
            return false;
        }
        ObjectIntHashMap<K> other = (ObjectIntHashMap<K>) o;
        if (other.size != this.size) {
            return false;
        }
        K[] keyTableLocal = this.keyTable;
        int[] valueTableLocal = this.valueTable;
        int limit = this.tableSize + this.overflowCount;
        for (int i = 0; i < limit; i++) {
            K key = keyTableLocal[i];
            if (key != null) {
                int otherValue = other.get(key, 0);
                // get returns 0 both for a stored 0 and for a missing key, so the key's presence
                // is checked directly before accepting it.
                if (otherValue == 0) {
                    // zero may just be the default value, so check that the key is really present
                    boolean found = true;
                    int hash = key.hashCode();
                    if (!key.equals(other.keyTable[other.indexMask & hash])
                            && !key.equals(other.keyTable[other.secondHash(hash)])
                            && !key.equals(other.keyTable[other.thirdHash(hash)])) {
                        found = false;
                        K[] otherKeyTable = other.keyTable;
                        int otherLimit = other.tableSize + other.overflowCount;
                        for (int j = other.tableSize; j < otherLimit; j++) {
                            if (key.equals(otherKeyTable[j])) {
                                found = true;
                                break;
                            }
                        }
                    }
                    if (!found) {
                        return false;
                    }
                }
                if (otherValue != valueTableLocal[i]) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int h = 0;
        K[] keyTableLocal = this.keyTable;
        int[] valueTableLocal = this.valueTable;
        int n = this.tableSize + this.overflowCount;
        for (int i = 0; i < n; i++) {
            K key = keyTableLocal[i];
            if (key != null) {
                h = h + (key.hashCode() * 31) + valueTableLocal[i];
            }
        }
        return h;
    }

    /**
     * Multiplying by a constant spreads the bits, then the top bits are XORed into the low bits
     * before masking. With tableSize 64 and shift 25, h2 >>> 25 keeps the top 7 bits.
     */
    public final int secondHash(int h) {
        int h2 = h * -1262997959;
        return (h2 ^ (h2 >>> this.shift)) & this.indexMask;
    }

    public final int thirdHash(int h) {
        int h2 = h * -825114047;
        return (h2 ^ (h2 >>> this.shift)) & this.indexMask;
    }

    /**
     * newSize must be a power of two, and callers pass tableSize << 1. Every size-derived field is
     * recomputed first, because insertNew below hashes with the new mask and shift.
     */
    public final void resize(int newSize) {
        // Captured before tableSize changes, so the scan below covers the old main area and the
        // old stash.
        int oldEndIndex = this.tableSize + this.overflowCount;
        this.tableSize = newSize;
        this.threshold = (int) (((float) newSize) * this.loadFactor);
        this.indexMask = newSize - 1;
        this.shift = 31 - Integer.numberOfTrailingZeros(newSize);
        double d = (double) newSize;
        this.overflowCapacity = Math.max(3, ((int) Math.ceil(Math.log(d))) * 2);
        this.maxProbes = Math.max(Math.min(newSize, 8), ((int) Math.sqrt(d)) / 8);
        K[] oldKeyTable = this.keyTable;
        int[] oldValueTable = this.valueTable;
        this.keyTable = (K[]) new Object[(newSize + this.overflowCapacity)];
        this.valueTable = new int[(newSize + this.overflowCapacity)];
        int oldSize = this.size;
        // size and overflowCount restart at zero and are rebuilt by insertNew for each moved
        // entry.
        this.size = 0;
        this.overflowCount = 0;
        if (oldSize > 0) {
            for (int i = 0; i < oldEndIndex; i++) {
                K key = oldKeyTable[i];
                if (key != null) {
                    insertNew(key, oldValueTable[i]);
                }
            }
        }
    }

    /**
     * Assumes the key is not already present, so the duplicate checks that put performs are
     * skipped. Used while rehashing and after a stash overflow.
     */
    public final void insertNew(K key, int value) {
        int hash = key.hashCode();
        int index1 = hash & this.indexMask;
        K[] keyTableLocal = this.keyTable;
        K key1 = keyTableLocal[index1];
        if (key1 == null) {
            keyTableLocal[index1] = key;
            this.valueTable[index1] = value;
            if (this.size++ >= this.threshold) {
                resize(this.tableSize << 1);
            }
            return;
        }
        int index2 = secondHash(hash);
        K key2 = keyTableLocal[index2];
        if (key2 == null) {
            keyTableLocal[index2] = key;
            this.valueTable[index2] = value;
            if (this.size++ >= this.threshold) {
                resize(this.tableSize << 1);
            }
            return;
        }
        int index3 = thirdHash(hash);
        K key3 = keyTableLocal[index3];
        if (key3 == null) {
            keyTableLocal[index3] = key;
            this.valueTable[index3] = value;
            if (this.size++ >= this.threshold) {
                resize(this.tableSize << 1);
            }
            return;
        }
        displaceInsert(key, value, index1, key1, index2, key2, index3, key3);
    }

    @Override
    public String toString() {
        if (this.size == 0) {
            return "{}";
        }
        StringBuilder buffer = new StringBuilder(32);
        buffer.append('{');
        K[] keys = this.keyTable;
        int[] values = this.valueTable;
        int i = keys.length;
        // the first entry found is written without a leading separator
        while (i-- > 0) {
            K key = keys[i];
            if (key != null) {
                buffer.append(key);
                buffer.append('=');
                buffer.append(values[i]);
                break;
            }
        }
        while (i-- > 0) {
            K key = keys[i];
            if (key != null) {
                buffer.append(", ");
                buffer.append(key);
                buffer.append('=');
                buffer.append(values[i]);
            }
        }
        buffer.append('}');
        return buffer.toString();
    }

    @Override
    public Iterator iterator() {
        EntryIterator<K> entryIterator;
        EntryIterator<K> otherIterator;
        if (this.primaryIterator == null) {
            this.primaryIterator = new EntryIterator<>(this);
            this.secondaryIterator = new EntryIterator<>(this);
        }
        // two iterators take turns; handing one out invalidates the other
        if (!this.primaryIterator.valid) {
            this.primaryIterator.reset();
            entryIterator = this.primaryIterator;
            entryIterator.valid = true;
            otherIterator = this.secondaryIterator;
        } else {
            this.secondaryIterator.reset();
            entryIterator = this.secondaryIterator;
            entryIterator.valid = true;
            otherIterator = this.primaryIterator;
        }
        otherIterator.valid = false;
        return entryIterator;
    }

    /**
     * nextIndex is the next occupied slot to return; currentIndex is the slot last returned by
     * next, or -1 when there is none to remove.
     */
    public static class BaseIterator<K> {
        public int nextIndex;
        public boolean hasNextEntry;
        public int currentIndex;
        public boolean valid = true;
        public final ObjectIntHashMap<K> map;

        public BaseIterator(ObjectIntHashMap<K> map) {
            this.map = map;
            reset();
        }

        public void reset() {
            this.currentIndex = -1;
            this.nextIndex = -1;
            advance();
        }

        /**
         * Scans forward from nextIndex + 1 over the main area and the used stash; at the end
         * hasNextEntry stays false.
         */
        public void advance() {
            this.hasNextEntry = false;
            K[] keyTable = this.map.keyTable;
            int n = this.map.tableSize + this.map.overflowCount;
            do {
                int i = this.nextIndex + 1;
                this.nextIndex = i;
                if (i >= n) {
                    return;
                }
            } while (keyTable[this.nextIndex] == null);
            this.hasNextEntry = true;
        }

        /**
         * Throws unless next was called since the last remove, because currentIndex is reset to -1
         * at the end.
         */
        public void remove() {
            int i = this.currentIndex;
            if (i < 0) {
                throw new IllegalStateException("next must be called before remove.");
            }
            ObjectIntHashMap<K> owner = this.map;
            int capacity = owner.tableSize;
            if (i >= capacity) {
                // removing from the stash: move the last stash entry into the freed slot
                int lastOverflowIndex = capacity + --owner.overflowCount;
                if (i < lastOverflowIndex) {
                    K[] keyTable = owner.keyTable;
                    keyTable[i] = keyTable[lastOverflowIndex];
                    int[] valueTable = owner.valueTable;
                    valueTable[i] = valueTable[lastOverflowIndex];
                    keyTable[lastOverflowIndex] = null;
                }
                // Steps back one slot so advance revisits index i, which now holds the moved
                // entry; otherwise that entry would be skipped.
                this.nextIndex = this.currentIndex - 1;
                advance();
            } else {
                // A main-area slot is simply cleared; no other entry needs to move, because
                // lookups test each of the three slots independently.
                owner.keyTable[i] = null;
            }
            this.currentIndex = -1;
            this.map.size--;
        }
    }

    /**
     * A single instance per iterator is overwritten on each next, so callers must copy key and
     * value before calling next again.
     */
    public static class Entry<K> {
        public K key;
        public int value;

        @Override
        public String toString() {
            return new StringBuilder().append(this.key).append('=').append(this.value).toString();
        }
    }

    public static class EntryIterator<K> extends BaseIterator<K> implements Iterable<Entry<K>>, Iterator {
        public Entry<K> entry = new Entry<>();

        public EntryIterator(ObjectIntHashMap<K> map) {
            super(map);
        }

        @Override
        public boolean hasNext() {
            if (this.valid) {
                return this.hasNextEntry;
            }
            throw new NestedIteratorException("#iterator() cannot be used nested.");
        }

        @Override
        public Iterator iterator() {
            return this;
        }

        @Override
        public Object next() {
            // The end-of-entries check comes before the validity check, so an exhausted iterator
            // reports NoSuchElementException even if it has been disabled.
            if (!this.hasNextEntry) {
                throw new NoSuchElementException();
            } else if (this.valid) {
                K[] keyTable = this.map.keyTable;
                Entry<K> entry = this.entry;
                int i = this.nextIndex;
                entry.key = keyTable[i];
                entry.value = this.map.valueTable[i];
                this.currentIndex = i;
                advance();
                return this.entry;
            } else {
                throw new NestedIteratorException("#iterator() cannot be used nested.");
            }
        }

        @Override
        public void remove() {
            super.remove();
        }
    }
}
