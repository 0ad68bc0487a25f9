/*
 * An insertion-ordered key/value store built on a doubly linked list of Entry nodes, with head and
 * tail pointers and linear lookup by key equality. Each iterator it hands out is recorded in a
 * WeakHashMap. Before remove unlinks a node, it notifies every recorded iterator, so an ongoing
 * walk can step past the removed node instead of following stale links. Because the map holds its
 * keys weakly, an iterator stays recorded only while something else still references it. Nodes are
 * immutable apart from their links.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class IterableLinkedMap<K, V> implements Iterable<Map.Entry<K, V>> {
    public Entry<K, V> head;
    /**
     * Only the keys matter. Every put into this map stores false, and remove iterates keySet
     * alone.
     */
    public WeakHashMap<EntryRemovalListener<K, V>, Boolean> iterators = new WeakHashMap<>();
    /**
     * put and remove keep this count current, and equals compares it before walking the nodes.
     */
    public int size = 0;
    public Entry<K, V> tail;

    /**
     * Walks forward from the head side. prevNode is used only to pull the range end back by one
     * node when that end is removed.
     */
    public static class AscendingIterator<K, V> extends LinkedIteratorBase<K, V> {
        public AscendingIterator(Entry<K, V> range_start, Entry<K, V> range_end) {
            super(range_start, range_end);
        }

        @Override
        public Entry<K, V> nextNode(Entry<K, V> next) {
            return next.next;
        }

        @Override
        public Entry<K, V> prevNode(Entry<K, V> prev) {
            return prev.prev;
        }
    }

    /**
     * Follows live next links with no fixed end, so entries appended after it was created are
     * still visited. While firstTime is true, the next call starts at the current head.
     */
    public class CursorIterator implements Iterator<Map.Entry<K, V>>, EntryRemovalListener<K, V> {
        public Entry<K, V> cursor;
        public boolean firstTime;

        public CursorIterator() {
            this.firstTime = true;
        }

        @Override
        public boolean hasNext() {
            if (this.firstTime) {
                return IterableLinkedMap.this.head != null;
            }
            return (this.cursor == null || this.cursor.next == null) ? false : true;
        }

        @Override
        public Entry<K, V> next() {
            if (this.firstTime) {
                this.firstTime = false;
                this.cursor = IterableLinkedMap.this.head;
            } else {
                this.cursor = this.cursor != null ? this.cursor.next : null;
            }
            return this.cursor;
        }

        @Override
        public void onEntryRemoved(Entry<K, V> entry) {
            // When the current node is removed, the cursor steps back to its predecessor so the
            // following next() lands on the successor. Example: with A, B, C and the cursor on B,
            // removing B moves the cursor to A, and next() returns C. If the removed node was the
            // head, prev is null, so firstTime resets and the walk restarts from the new head.
            if (entry == this.cursor) {
                this.cursor = this.cursor.prev;
                this.firstTime = this.cursor == null;
            }
        }
    }

    public interface EntryRemovalListener<K, V> {
        void onEntryRemoved(Entry<K, V> entry);
    }

    /**
     * Swaps the two directions of AscendingIterator, so range_start is the node nearest the tail
     * and range_end the node nearest the head.
     */
    public static class DescendingIterator<K, V> extends LinkedIteratorBase<K, V> {
        public DescendingIterator(Entry<K, V> range_start, Entry<K, V> range_end) {
            super(range_start, range_end);
        }

        @Override
        public Entry<K, V> nextNode(Entry<K, V> next) {
            return next.prev;
        }

        @Override
        public Entry<K, V> prevNode(Entry<K, V> prev) {
            return prev.next;
        }
    }

    /**
     * Key and value cannot change. Both must be non-null, because equals and hashCode call their
     * methods. equals accepts only this Entry class, and hashCode is the key hash XOR the value
     * hash.
     */
    public static class Entry<K, V> implements java.util.Map.Entry<K, V> {
        public final K key;
        public Entry<K, V> next;
        public Entry<K, V> prev;
        public final V value;

        public Entry(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Entry)) {
                return false;
            }
            Entry entry = (Entry) obj;
            if (this.key.equals(entry.key) && this.value.equals(entry.value)) {
                return true;
            }
            return false;
        }

        @Override
        public K getKey() {
            return this.key;
        }

        @Override
        public V getValue() {
            return this.value;
        }

        @Override
        public int hashCode() {
            return this.key.hashCode() ^ this.value.hashCode();
        }

        @Override
        public V setValue(V object) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return this.key + "=" + this.value;
        }
    }

    /**
     * Iterates an inclusive range from nextEntry to end. A null nextEntry means the walk is
     * finished.
     */
    public static abstract class LinkedIteratorBase<K, V> implements Iterator<Map.Entry<K, V>>, EntryRemovalListener<K, V> {
        public Entry<K, V> end;
        public Entry<K, V> nextEntry;

        public abstract Entry<K, V> nextNode(Entry<K, V> entry);

        public abstract Entry<K, V> prevNode(Entry<K, V> entry);

        public LinkedIteratorBase(Entry<K, V> range_start, Entry<K, V> range_end) {
            this.end = range_end;
            this.nextEntry = range_start;
        }

        @Override
        public boolean hasNext() {
            return this.nextEntry != null;
        }

        @Override
        public Entry<K, V> next() {
            Entry<K, V> result = this.nextEntry;
            // After returning end, the walk stops. Example: with range A..C, next() returns A,
            // then B, then C, and only then does nextEntry become null.
            this.nextEntry = this.nextEntry == this.end || this.end == null ? null : nextNode(this.nextEntry);
            return result;
        }

        @Override
        public void onEntryRemoved(Entry<K, V> entry) {
            Entry<K, V> nextNodeResult;
            // When the removed node is both the next one and the end, it was the last node left in
            // range, so the walk ends.
            if (this.end == entry && entry == this.nextEntry) {
                this.nextEntry = null;
                this.end = null;
            }
            // When the end is removed, the range shrinks to the node before it in walk order.
            if (this.end == entry) {
                this.end = prevNode(this.end);
            }
            // When the upcoming node is removed, the walk moves past it unless it was also the
            // end.
            if (this.nextEntry == entry) {
                if (this.nextEntry == this.end || this.end == null) {
                    nextNodeResult = null;
                } else {
                    nextNodeResult = nextNode(this.nextEntry);
                }
                this.nextEntry = nextNodeResult;
            }
        }
    }

    /**
     * Returns a recorded CursorIterator, which walks from the head toward the tail.
     */
    public IterableLinkedMap<K, V>.CursorIterator descendingIterator() {
        CursorIterator cursorIterator = new CursorIterator();
        this.iterators.put(cursorIterator, Boolean.valueOf(false));
        return cursorIterator;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof IterableLinkedMap)) {
            return false;
        }
        IterableLinkedMap other = (IterableLinkedMap) obj;
        // Size is compared first as a quick reject. After that, entries are compared pairwise in
        // list order, so the same entries in a different order do not match.
        if (this.size != other.size) {
            return false;
        }
        // Each call to iterator() records a new iterator in iterators, so equals, hashCode and
        // toString all add entries there.
        Iterator thisIterator = iterator();
        Iterator otherIterator = other.iterator();
        while (thisIterator.hasNext() && otherIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) thisIterator.next();
            Object next = otherIterator.next();
            if ((entry == null && next != null) || (entry != null && !entry.equals(next))) {
                return false;
            }
        }
        if (thisIterator.hasNext() || otherIterator.hasNext()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Iterator<Map.Entry<K, V>> it = iterator();
        int hash = 0;
        while (it.hasNext()) {
            // Summing the entry hashes ignores order. Example: entries hashing to 3 and 5 give 8.
            // Equal maps hold equal entries, so they get equal sums.
            hash += it.next().hashCode();
        }
        return hash;
    }

    /**
     * Linear scan from the head that returns the first node whose key equals the argument, or null
     * if none does. If duplicate keys were added through put, the earliest one wins.
     */
    public Entry<K, V> ceil(K key) {
        for (Entry<K, V> entry = this.head; entry != null; entry = entry.next) {
            if (entry.key.equals(key)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Always appends a new node, even when the key is already present. putIfAbsent avoids
     * duplicates. The new node is returned.
     */
    public Entry<K, V> put(K key, V v) {
        Entry<K, V> entry = new Entry<>(key, v);
        this.size++;
        if (this.tail == null) {
            this.head = entry;
        } else {
            this.tail.next = entry;
            entry.prev = this.tail;
        }
        this.tail = entry;
        return entry;
    }

    public V remove(K key) {
        Entry<K, V> entry = ceil(key);
        if (entry == null) {
            return null;
        }
        this.size--;
        // Iterators are notified before the node is unlinked, so they can still read its prev and
        // next links.
        if (!this.iterators.isEmpty()) {
            for (EntryRemovalListener<K, V> listener : this.iterators.keySet()) {
                listener.onEntryRemoved(entry);
            }
        }
        // Removing the head or the tail moves that pointer to the neighbouring node.
        if (entry.prev != null) {
            entry.prev.next = entry.next;
        } else {
            this.head = entry.next;
        }
        if (entry.next != null) {
            entry.next.prev = entry.prev;
        } else {
            this.tail = entry.prev;
        }
        // Clears the detached node's links so it no longer points into the list.
        entry.next = null;
        entry.prev = null;
        return entry.value;
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        AscendingIterator ascendingIterator = new AscendingIterator(this.head, this.tail);
        this.iterators.put(ascendingIterator, Boolean.valueOf(false));
        return ascendingIterator;
    }

    /**
     * Returns the existing value and leaves the map unchanged. Otherwise it appends the pair and
     * returns null.
     */
    public V putIfAbsent(K key, V v) {
        Entry<K, V> entry = ceil(key);
        if (entry != null) {
            return entry.value;
        }
        put(key, v);
        return null;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringUtils2.newBuilder("[");
        Iterator it = iterator();
        while (it.hasNext()) {
            builder.append(((Map.Entry) it.next()).toString());
            // The separator is added only between entries, so the list ends with "]" and no
            // trailing comma.
            if (it.hasNext()) {
                builder.append(", ");
            }
        }
        builder.append("]");
        return builder.toString();
    }
}
