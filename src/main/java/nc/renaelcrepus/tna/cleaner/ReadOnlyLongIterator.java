/*
 * Base for read-only iterators over long ranges: next walks from nextValue by step until it
 * reaches finalValue, and remove always throws UnsupportedOperationException.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class ReadOnlyLongIterator implements Iterator, KMappedMarker {
    @Override
    public Object next() {
        // The concrete iterator is always a LongRangeIterator
        LongRangeIterator rangeIterator = (LongRangeIterator) this;
        long value = rangeIterator.nextValue;
        // Reaching finalValue returns it once and clears hasNextValue, so the following call
        // throws. For example, with a start of 1, a final value of 3 and a step of 2, it yields 1,
        // then 3, then throws.
        if (value == rangeIterator.finalValue) {
            if (!rangeIterator.hasNextValue) {
                throw new NoSuchElementException();
            }
            rangeIterator.hasNextValue = false;
        } else {
            rangeIterator.nextValue = rangeIterator.step + value;
        }
        return value;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
