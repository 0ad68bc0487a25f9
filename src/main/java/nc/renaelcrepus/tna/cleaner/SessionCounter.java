package nc.renaelcrepus.tna.cleaner;

/** The home screen's session count and the limits on the dialog that may greet a session. */
public final class SessionCounter {
    public static final ConfigFactory prefs = ConfigFactory.Companion.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final String launchCountKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String lastTimeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String countKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final ListenerRegistry<CallbackPopupItem> provider = TaskRegistry.INSTANCE.items;

    private SessionCounter() {
    }
}
