/*
 * Static list helpers: one builds a string list with one empty entry per input item, the other
 * concatenates two string lists while tolerating null.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {
    /**
     * Returns null for a null list; a null element makes throw null raise NullPointerException,
     * and the partly built list is discarded.
     */
    public static List<String> createBlankList(List<ListItem> listItems) {
        if (listItems == null) {
            return null;
        }
        List<String> filters = new ArrayList<>(listItems.size());
        for (ListItem list : listItems) {
            if (list == null) {
                throw null;
            }
            filters.add("");
        }
        return filters;
    }

    /**
     * When either side is null the other list is returned as the same object, and two nulls give
     * null. Otherwise a new ArrayList holds the existing entries followed by the new ones, so [a]
     * and [b, c] give [a, b, c].
     */
    public static List<String> merge(List<String> existingFilters, List<String> newFilters) {
        if (existingFilters == null) {
            return newFilters;
        } else if (newFilters == null) {
            return existingFilters;
        } else {
            int size = existingFilters.size();
            int size2 = newFilters.size();
            ArrayListBuilder<String> combined = new ArrayListBuilder<>(size + size2);
            combined.addAll(existingFilters);
            combined.addAll(newFilters);
            return new ArrayList(combined);
        }
    }
}
