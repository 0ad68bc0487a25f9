package nc.renaelcrepus.tna.cleaner;

/** The call-assistant prompt's store: when its dialog was last shown. */
public final class PrefsStore {
    public static final ConfigFactory preferences = ConfigFactory.Companion.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final String KEY_CALL_ASSISTANT_LAST_CALL_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});

    private PrefsStore() {
    }
}
