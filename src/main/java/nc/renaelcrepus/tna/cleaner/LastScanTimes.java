package nc.renaelcrepus.tna.cleaner;

/** When the battery saver last ran, in the store the home's badges read. */
public final class LastScanTimes {

    public static final LastScanTimes INSTANCE = new LastScanTimes();
    public static final String PREFS_NAME = "battery_saver";
    public static final String KEY_LAST_TIME = "last_save_time";

    private LastScanTimes() {
    }

    public static long getTime() {
        return ConfigFactory.Companion.get(PREFS_NAME).getLong(KEY_LAST_TIME, 0L);
    }

    public static void setTime(long time) {
        ConfigFactory.Companion.get(PREFS_NAME).putLong(KEY_LAST_TIME, time);
    }
}
