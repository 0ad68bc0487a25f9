/*
 * Gives a collection view that reads size and elements straight from the source, so later changes
 * to the source show through it.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

/** A read-only collection view of another collection. */
public final class ListWrapper<T> extends AbstractCollection<T> {

    private final Collection<T> source;

    public ListWrapper(Collection<T> source) {
        this.source = source;
    }

    @Override
    public Iterator<T> iterator() {
        // The iterator comes from an unmodifiable wrapper, so its remove throws
        // UnsupportedOperationException and the source cannot be changed through this view.
        return java.util.Collections.unmodifiableCollection(source).iterator();
    }

    @Override
    public int size() {
        return source.size();
    }
}
