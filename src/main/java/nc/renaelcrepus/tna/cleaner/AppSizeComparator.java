/*
 * Compares two AppInfoLoader items by size through ConfigReader2.compare, passing the second
 * item's size first.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.Comparator;

// Larger apps first
public final class AppSizeComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ConfigReader2.compare(((AppInfoLoader) second).size, ((AppInfoLoader) first).size);
    }
}
