/*
 * Wraps an iterator so that each element comes back as an IndexedValue paired with its zero-based
 * position; removal is not supported.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class IndexedIterator<T>
        implements Iterator, KMappedMarker {

    public IndexedIterator(Iterator<? extends T> iterator) {
        Preconditions.checkNotNullParameter(iterator, "iterator");
        this.iterator = (Iterator<T>) iterator;
    }

    @Override
    public final boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Object next() {
        // The index is post-incremented; after Integer.MAX_VALUE elements it wraps negative, and
        // throwIndexOverflow then throws before any further element is read.
        int i = index;
        index += 1;
        if (i < 0) {
            CollectionsKt.throwIndexOverflow();
            throw null;
        }
        T t = iterator.next();
        return new IndexedValue<>(i, t);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public final Iterator<T> iterator;
    public int index;
}
