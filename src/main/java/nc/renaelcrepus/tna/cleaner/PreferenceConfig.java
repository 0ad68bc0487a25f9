/*
 * Configuration object that reads two booleans, a string and an int from the map after the base
 * class has processed it. The fallbacks passed are false, null, 0 and false.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.Map;

public class PreferenceConfig extends RemoteConfig {
    /**
     * The initializers run after super(config) but before the constructor body, so the reads below
     * replace these values.
     */
    public boolean enabled = true;
    public String label;
    public int maxCount;
    public boolean debugMode = false;

    public PreferenceConfig(Map<String, ?> config) {
        super(config);

        enabled = ConfigReader2.getBoolean(config, false, StringDecoder.decode(new byte[]{}, new byte[]{}));
        label = ConfigReader2.getString(config, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        maxCount = ConfigReader2.getInt(config, 0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        debugMode = ConfigReader2.getBoolean(config, false, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
