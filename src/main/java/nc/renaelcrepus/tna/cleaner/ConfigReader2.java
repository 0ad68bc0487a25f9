package nc.renaelcrepus.tna.cleaner;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Size conversion and lazy values that the views read. */
public final class ConfigReader2 {

    private ConfigReader2() {
    }

    /** Density-independent pixels to whole pixels. */
    public static int dp(float dp) {
        return Math.round(DisplayUtils.dpToPxFloat(dp));
    }

    /** A value computed by the provider on first read, then kept. */
    public static <T> ValueHolder2<T> lazy(ValueProvider<T> provider) {
        return new ValueHolder2<T>() {
            private boolean computed;
            private T value;

            @Override
            @SuppressWarnings("unchecked")
            public T getValue() {
                if (!computed) {
                    value = (T) provider.get();
                    computed = true;
                }
                return value;
            }
        };
    }

    public static String getString(int resId) {
        return AppContext.context.getString(resId);
    }

    /** The apps of the list that have a launcher activity, by package name. */
    public static HashMap<String, ApplicationInfo> filterLaunchableApps(PackageManager packageManager, List<ApplicationInfo> apps) {
        HashMap<String, ApplicationInfo> launchable = new HashMap<>();
        for (ApplicationInfo app : apps) {
            if (packageManager.getLaunchIntentForPackage(app.packageName) != null) {
                launchable.put(app.packageName, app);
            }
        }
        return launchable;
    }

    public static HashMap<String, String> buildLabelMap(PackageManager packageManager, List<ApplicationInfo> apps) {
        HashMap<String, String> labels = new HashMap<>();
        for (ApplicationInfo app : apps) {
            labels.put(app.packageName, packageManager.getApplicationLabel(app).toString());
        }
        return labels;
    }

    public static HashMap<String, Drawable> buildIconMap(PackageManager packageManager, List<String> packageNames) {
        HashMap<String, Drawable> icons = new HashMap<>();
        for (String packageName : packageNames) {
            try {
                icons.put(packageName, packageManager.getApplicationIcon(packageName));
            } catch (PackageManager.NameNotFoundException e) {
                // uninstalled meanwhile
            }
        }
        return icons;
    }

    /** The value under the path of keys in nested config maps, or null where a key is missing. */
    private static Object valueAt(Map<String, ?> data, String... path) {
        Object value = data;
        for (String key : path) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    public static String getString(Map<String, ?> data, String fallback, String... path) {
        Object value = valueAt(data, path);
        return value instanceof String ? (String) value : fallback;
    }

    public static boolean getBoolean(Map<String, ?> data, boolean fallback, String... path) {
        Object value = valueAt(data, path);
        return value instanceof Boolean ? (Boolean) value : fallback;
    }

    public static int getInt(Map<String, ?> data, int fallback, String... path) {
        Object value = valueAt(data, path);
        return value instanceof Number ? ((Number) value).intValue() : fallback;
    }

    public static List<?> getList(Map<String, ?> data, List<?> fallback, String... path) {
        Object value = valueAt(data, path);
        return value instanceof List ? (List<?>) value : fallback;
    }

    @SuppressWarnings("unchecked")
    public static Map<String, ?> getMap(Map<String, ?> data, Map<String, ?> fallback, String... path) {
        Object value = valueAt(data, path);
        return value instanceof Map ? (Map<String, ?>) value : fallback;
    }

    /** Kotlin's mutableListOf(...) and arrayListOf(...): a list that can change, of the given items. */
    public static <T> ArrayList<T> asList(T[] items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    public static <T> ArrayList<T> arrayListOf(T[] items) {
        return asList(items);
    }

    /** Kotlin's Array.contains. */
    public static <T> boolean contains(T[] items, T item) {
        return Arrays.asList(items).contains(item);
    }
}
