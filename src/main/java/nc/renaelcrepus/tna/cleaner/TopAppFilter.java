package nc.renaelcrepus.tna.cleaner;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Which apps in front app lock takes for another one: a mapped package always stands for the app lock
 * entry it is mapped to, a package checked by activity only while one of the listed activities is in
 * front. The app's own lists are hidden strings; they are filled here.
 */
public final class TopAppFilter {

    public static final Set<String> mappedPackages = new HashSet<>();
    public static final HashMap<String, Set<String>> checkedActivities = new HashMap<>();

    private TopAppFilter() {
    }

    public static boolean isMappedPackage(String packageName) {
        return packageName != null && mappedPackages.contains(packageName);
    }

    public static boolean needsActivityCheck(String packageName) {
        return packageName != null && checkedActivities.containsKey(packageName);
    }

    public static boolean matchesActivity(String packageName, String className) {
        Set<String> activities = checkedActivities.get(packageName);
        return activities != null && className != null && activities.contains(className);
    }
}
