/*
 * A RemoteConfig built directly from a given map of values.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.Map;

public class MapBackedConfig extends RemoteConfig {
    public MapBackedConfig(Map<String, ?> map) {
        super(map);
    }
}
