package nc.renaelcrepus.tna.cleaner;

import java.util.Comparator;

// Larger apps first
public final class AppSizeComparator<T> implements Comparator {
    @Override
    public final int compare(Object appInfoLoader, Object appInfoLoader2) {
        return ConfigReader2.compare(((AppInfoLoader) appInfoLoader2).size, ((AppInfoLoader) appInfoLoader).size);
    }
}
