package nc.renaelcrepus.tna.cleaner;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The apps that app lock's guide recommends locking first, each with why, in order. The app's own list is
 * made of hidden strings; it is kept here.
 */
public final class LockRecommendations {
    public static final LinkedHashMap<String, String> descriptions = new LinkedHashMap<>();
    /** Whether the guide also locks the extra entry that it adds by name. */
    public static boolean addExtraPackage;

    private LockRecommendations() {
    }

    public static Map<String, String> getDescriptions() {
        return new LinkedHashMap<>(descriptions);
    }

    public static boolean shouldAddExtraPackage() {
        return addExtraPackage;
    }
}
