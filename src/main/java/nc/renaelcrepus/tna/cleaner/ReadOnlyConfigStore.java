package nc.renaelcrepus.tna.cleaner;

import java.util.Map;

/** A piece of configuration read from a map, which it keeps as it was given. */
public class ReadOnlyConfigStore {
    public final Map<String, ?> values;

    public ReadOnlyConfigStore(Map<String, ?> values) {
        this.values = values;
    }
}
