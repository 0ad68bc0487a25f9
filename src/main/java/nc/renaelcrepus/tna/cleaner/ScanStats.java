package nc.renaelcrepus.tna.cleaner;

/** The space clean's store: when it last deleted files. */
public final class ScanStats {
    public static final String KEY_LAST_CLEAN_TIME = "last_clean_time";
    public static final ConfigFactory preferences = ConfigFactory.Companion.get("space_clean");

    private ScanStats() {
    }
}
