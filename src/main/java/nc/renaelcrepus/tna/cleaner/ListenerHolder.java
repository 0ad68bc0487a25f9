package nc.renaelcrepus.tna.cleaner;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ListenerHolder {
    // Флаг активности
    public boolean enabled = false;

    // Набор слушателей прогресса
    public final Set<OnProgressListener> listeners = new ArrayListBuilder<>(0);

    // Значения по строковому ключу
    public final Map<String, CacheEntry> cache = new HashMap<>();

    // Интерфейс слушателя прогресса
    public interface OnProgressListener {
        void onProgress(float progress);
    }
}
