package nc.renaelcrepus.tna.cleaner;

import java.util.Map;

/** One entry of an {@link ItemList}, as the remote configuration gives it. */
public class Item {
    public final Map<String, ?> values;

    public Item(Map<String, ?> values) {
        this.values = values;
    }

    @Override
    public String toString() {
        return String.valueOf(values);
    }
}
