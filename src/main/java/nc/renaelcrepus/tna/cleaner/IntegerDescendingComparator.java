/*
 * Sorts Integer values from largest to smallest; the adapter passed to the constructor is not
 * kept.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.Comparator;

public class IntegerDescendingComparator implements Comparator {
    public IntegerDescendingComparator(ItemAdapter adapter) {
    }

    @Override
    public int compare(Object left, Object right) {
        Integer first = (Integer) left;
        // Right minus left: for left 3 and right 7 the result is 4, so 7 comes first.
        return ((Integer) right).intValue() - first.intValue();
    }
}
