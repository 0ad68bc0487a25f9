package nc.renaelcrepus.tna.cleaner;

/** The antivirus prompt dialog's store: when it was last shown. */
public final class PromptStore {
    public static final ConfigFactory INSTANCE = ConfigFactory.Companion.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final String LAST_SHOWN_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    private PromptStore() {
    }
}
