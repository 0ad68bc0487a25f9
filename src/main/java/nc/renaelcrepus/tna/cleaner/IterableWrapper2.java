/*
 * Presents an existing iterator as a Sequence; every iterator() call returns the same instance, so
 * a second traversal continues where the first one stopped.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class IterableWrapper2
        implements Sequence {

    public IterableWrapper2(Iterator iterator) {
        this.iterator = iterator;
    }

    @Override
    public Iterator iterator() {
        return iterator;
    }

    public final Iterator iterator;
}
