package nc.renaelcrepus.tna.cleaner;

/**
 * The junk clean's state as the home and the junk screens read it: the store of the last scan's size and the
 * clean counts, when junk was last cleaned, and the flags the screens set for one another.
 */
public final class FeatureFlags {

    public static final FeatureFlags INSTANCE = new FeatureFlags();
    public static final String STORE_NAME = "junk_clean";
    public static final String KEY_JUNK_SIZE = "junk_size";
    public static final String KEY_JUNK_COUNT = "junk_count";
    public static final String CLEAN_SIZE_STORE = "junk_clean_size";
    public static final String KEY_CLEAN_COUNT = "clean_count";
    public static final String KEY_CLEAN_TIME = "junk_clean_time";
    /** Set by the home so that the junk list cleans as soon as it opens. */
    public static boolean autoJunkClean;
    public static boolean detailVisible;
    public static boolean detailEnabled;

    private FeatureFlags() {
    }

    public final boolean isScanComplete() {
        return JunkCleanMode.INSTANCE.isScanFinished();
    }

    /** Whether junk was cleaned in the last two minutes. */
    public final boolean isCleanedRecently() {
        long cleanTime = ConfigFactory.Companion.get(CLEAN_SIZE_STORE).getLong(KEY_CLEAN_TIME, 0L);
        return System.currentTimeMillis() - cleanTime < 120000L;
    }

    /** Records a clean of the given size: its time, and that the scan's results are used up. */
    public final void updateCleanTime(long size) {
        ConfigFactory.Companion.get(CLEAN_SIZE_STORE).putLong(KEY_CLEAN_TIME, System.currentTimeMillis());
        JunkCleanMode.INSTANCE.reset();
    }
}
