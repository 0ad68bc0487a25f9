/*
 * Compares two AppInfoLoader items by label through ConfigReader2.compare, giving the order that
 * sortByName uses.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.Comparator;

public final class AppNameComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ConfigReader2.compare(((AppInfoLoader) first).label, ((AppInfoLoader) second).label);
    }
}
