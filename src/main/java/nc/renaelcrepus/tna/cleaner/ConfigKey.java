package nc.renaelcrepus.tna.cleaner;

/** The key half of a {@link ConfigPair}. */
public class ConfigKey {
}
