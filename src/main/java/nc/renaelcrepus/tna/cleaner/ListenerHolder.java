package nc.renaelcrepus.tna.cleaner;

import androidx.collection.ArraySet;

import com.airbnb.lottie.utils.MeanCalculator;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ListenerHolder {
    // Флаг активности
    public boolean enabled = false;

    // Набор слушателей прогресса
    public final Set<OnProgressListener> listeners = new ArraySet<>(0);

    // Значения по строковому ключу
    public final Map<String, MeanCalculator> cache = new HashMap<>();

    // Интерфейс слушателя прогресса
    public interface OnProgressListener {
        void onProgress(float progress);
    }
}
