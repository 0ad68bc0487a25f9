package nc.renaelcrepus.tna.cleaner;

import java.util.Iterator;

public final class IterableWrapper2
        implements IterableSource {

    public IterableWrapper2(Iterator iterator) {
        this.iterator = iterator;
    }

    @Override
    public Iterator iterator() {
        return iterator;
    }

    public final Iterator iterator;
}
