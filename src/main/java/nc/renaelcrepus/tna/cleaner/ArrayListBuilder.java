package nc.renaelcrepus.tna.cleaner;

import java.util.ArrayList;

/** The list that {@link ListUtils#merge} fills before it hands on a copy. */
public class ArrayListBuilder<E> extends ArrayList<E> {
    public ArrayListBuilder(int initialCapacity) {
        super(initialCapacity);
    }
}
