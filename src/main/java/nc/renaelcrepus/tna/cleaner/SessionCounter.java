package nc.renaelcrepus.tna.cleaner;

/** The home screen's session count and the limits on the dialog that may greet a session. */
public final class SessionCounter {
    public static final ConfigFactory prefs = ConfigFactory.Companion.get("home_popup");
    public static final String launchCountKey = "launch_count";
    public static final String lastTimeKey = "last_shown_time";
    public static final String countKey = "shown_count";
    public static final ListenerRegistry<CallbackPopupItem> provider = TaskRegistry.INSTANCE.items;

    private SessionCounter() {
    }
}
