package nc.renaelcrepus.tna.cleaner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The popups of one placement, in the order they were registered, with the placement's remote config
 * (popup name to on/off or weight). The next popup is the first one the config turns on that wants to show.
 */
public final class ListenerRegistry<T> {
    public final String name;
    public final List<T> items = new ArrayList<>();
    public final Map<Object, Object> config = new HashMap<>();

    public ListenerRegistry(String name) {
        this.name = name;
    }

    public void add(T item) {
        items.add(item);
    }

    public void dispatch(T item) {
        add(item);
    }

    public void setMap(HashMap<?, ?> map) {
        config.clear();
        config.putAll(map);
    }

    public void putAll(HashMap<?, ?> map) {
        config.putAll(map);
    }

    /** The first registered popup that the config turns on and that is visible now, or null. */
    @SuppressWarnings("unchecked")
    public <R> R next() {
        for (T item : items) {
            Object setting = item instanceof PopupItem ? config.get(((PopupItem) item).getName()) : null;
            boolean on = Boolean.TRUE.equals(setting) || (setting instanceof Number && ((Number) setting).doubleValue() > 0);
            if (on && ((PageLabels) item).isVisible()) {
                return (R) item;
            }
        }
        return null;
    }
}
