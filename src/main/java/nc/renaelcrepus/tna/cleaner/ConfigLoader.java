/*
 * Turns the list under auto_action_items in the remote configuration into ParsedConfig items, one
 * for each entry that is a map.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Reads the auto-action engine's items from the app's remote configuration. */
public final class ConfigLoader {
    public static final String KEY = "auto_action_items";

    private ConfigLoader() {
    }

    @SuppressWarnings("unchecked")
    public static List<ParsedConfig> loadAll() {
        List<ParsedConfig> items = new ArrayList<>();
        // A missing key reads as an empty list, which gives an empty result; entries that are not
        // maps are skipped.
        for (Object entry : ConfigValues.getList(Collections.emptyList(), KEY)) {
            if (entry instanceof Map) {
                items.add(new ParsedConfig((Map<String, ?>) entry));
            }
        }
        return items;
    }
}
