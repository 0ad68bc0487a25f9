package nc.renaelcrepus.tna.cleaner;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's remote configuration, a tree of maps that ConfigValues reads by paths of keys. No remote
 * configuration is fetched, so it holds the defaults: an empty tree, where every read gives its fallback.
 */
public final class ConfigHolder {
    private static final ConfigHolder INSTANCE = new ConfigHolder();

    public volatile Map<String, ?> data = new HashMap<>();

    public static ConfigHolder getInstance() {
        return INSTANCE;
    }
}
