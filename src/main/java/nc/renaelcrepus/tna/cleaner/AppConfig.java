/*
 * Returns the launch count held on the shared ActivityTracker. Only the first read loads it from
 * stored configuration; later calls return the field.
 */
package nc.renaelcrepus.tna.cleaner;

public class AppConfig {
    public static final String KEY_LAST_BOOST_VALUE = StringDecoder.decode(new byte[]{}, new byte[]{});

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    public static int getStoredValue() {
        ActivityTracker tracker = ActivityTracker.getInstance();
        // -1 means the value has not been read from storage yet
        if (tracker.launchCount == -1) {
            // A missing entry reads as 0. That replaces the -1 marker, so storage is read only
            // once unless the stored value is itself -1.
            int count = ConfigFactory.Companion.get(ActivityTracker.PREFS_NAME).getInt(ActivityTracker.LAUNCH_COUNT_KEY, 0);
            tracker.launchCount = count;
        }
        return tracker.launchCount;
    }
}
