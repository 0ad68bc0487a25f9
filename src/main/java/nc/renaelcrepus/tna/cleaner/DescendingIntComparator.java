/*
 * Orders Integer values from largest to smallest.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.Comparator;

public class DescendingIntComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        // Обратный порядок: o2 - o1
        Integer first = (Integer) o1;
        // compare(3, 7) returns 7 - 3 = 4, which is positive, so 7 sorts before 3.
        return ((Integer) o2).intValue() - first.intValue();
    }

    /**
     * The owner argument is not stored.
     */
    public DescendingIntComparator(ComparatorOwner owner) {}
}
