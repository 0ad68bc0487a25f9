package nc.renaelcrepus.tna.cleaner;

/** The APK clean's store: the bytes freed by the last clean and by all of them. */
public final class CleanStats {
    public static final String PREFS_FILE = "apk_clean";
    public static final String KEY_LAST_CLEANED = "last_cleaned";
    public static final String KEY_TOTAL_CLEANED = "total_cleaned";

    private CleanStats() {
    }
}
