package nc.renaelcrepus.tna.cleaner;

/** When the Wi-Fi report was last seen, kept in the app's store. */
public final class AppSettings2 {
    public static final AppSettings2 INSTANCE = new AppSettings2();
    public static final String STORE_NAME = "wifi_security";
    public static final String KEY_LAST_SEEN_TIME = "last_seen_time";

    private AppSettings2() {
    }

    public final void setLastSeenTime(long time) {
        ConfigFactory.Companion.get(STORE_NAME).putLong(KEY_LAST_SEEN_TIME, time);
    }
}
