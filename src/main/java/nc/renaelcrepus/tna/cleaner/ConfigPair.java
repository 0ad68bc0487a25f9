package nc.renaelcrepus.tna.cleaner;

public class ConfigPair {
    public final ConfigKey key;
    public final ConfigItem value;

    public ConfigPair(ConfigKey key, ConfigItem value) {
        this.key = key;
        this.value = value;
    }
}
