/*
 * Orders Comparable values from largest to smallest by swapping the arguments to compareTo; its
 * reversed form is the natural-order singleton.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.Comparator;

/** Compares comparables in their reverse natural order. */
public final class ReverseNaturalOrderComparator implements Comparator {
    public static final ReverseNaturalOrderComparator INSTANCE = new ReverseNaturalOrderComparator();

    @Override
    public int compare(Object left, Object right) {
        Comparable first = (Comparable) left;
        Comparable last = (Comparable) right;
        // Both checks reject null before compareTo is reached.
        Preconditions.checkNotNull(first, "");
        Preconditions.checkNotNull(last, "");
        // For 3 and 5, 5.compareTo(3) is positive, so 3 sorts after 5.
        return last.compareTo(first);
    }

    @Override
    public Comparator reversed() {
        return NaturalOrderComparator.INSTANCE;
    }
}
