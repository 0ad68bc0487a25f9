package nc.renaelcrepus.tna.cleaner;

/** The value half of a {@link ConfigPair}. */
public class ConfigItem {
}
