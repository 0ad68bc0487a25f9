package nc.renaelcrepus.tna.cleaner;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/** Lists and maps made from their items, as Kotlin's arrayListOf and hashMapOf make them. */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static <T> ArrayList<T> newArrayList(T[] items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    @SafeVarargs
    public static <K, V> HashMap<K, V> newHashMap(Pair<K, V>... pairs) {
        HashMap<K, V> map = new HashMap<>();
        for (Pair<K, V> pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }

    /** The simple class name of a view holder, as the adapters' logs name it. */
    public static String logHolder(Object holder) {
        return holder.getClass().getSimpleName();
    }
}
