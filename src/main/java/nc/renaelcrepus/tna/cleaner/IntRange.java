/*
 * A closed int range with step 1 built on Kotlin's IntProgression; any start greater than the end
 * makes it empty.
 */
package nc.renaelcrepus.tna.cleaner;

import kotlin.ranges.IntProgression;

public final class IntRange extends IntProgression {
    public static final IntRange NONE = null;
    /**
     * 1..0 serves as the shared empty range.
     */
    public static final IntRange EMPTY = new IntRange(1, 0);

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    @Override
    public boolean equals(Object other) {
        // All empty ranges are equal regardless of bounds, so 5..3 equals 2..1 and EMPTY, and
        // hashCode returns -1 for each of them to match.
        return other instanceof IntRange && (isEmpty() && ((IntRange) other).isEmpty() || (getFirst() == ((IntRange) other).getFirst() && getLast() == ((IntRange) other).getLast()));
    }

    @Override
    public int hashCode() {
        return isEmpty() ? -1 : (31 * getFirst()) + getLast();
    }

    @Override
    public boolean isEmpty() {
        return getFirst() > getLast();
    }

    @Override
    public String toString() {
        return getFirst() + ".." + getLast();
    }
}
