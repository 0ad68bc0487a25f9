package nc.renaelcrepus.tna.cleaner;

import java.util.HashMap;
import java.util.Map;

/** The remote configuration as a tree of maps; with no remote source it stays empty and every read gives its default. */
public final class ConfigHolder {
    private static final ConfigHolder INSTANCE = new ConfigHolder();

    public Map<String, ?> data = new HashMap<>();

    public static ConfigHolder getInstance() {
        return INSTANCE;
    }
}
