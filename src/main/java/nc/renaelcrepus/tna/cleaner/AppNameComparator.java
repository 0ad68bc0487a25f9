package nc.renaelcrepus.tna.cleaner;

import java.util.Comparator;

public final class AppNameComparator<T> implements Comparator {
    @Override
    public final int compare(Object appInfoLoader, Object appInfoLoader2) {
        return ConfigReader2.compare(((AppInfoLoader) appInfoLoader).label, ((AppInfoLoader) appInfoLoader2).label);
    }
}
