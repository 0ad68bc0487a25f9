package nc.renaelcrepus.tna.cleaner;

/** The antivirus prompt dialog's store: when it was last shown. */
public final class PromptStore {
    public static final ConfigFactory INSTANCE = ConfigFactory.Companion.get("antivirus_prompt");
    public static final String LAST_SHOWN_KEY = "last_shown_time";

    private PromptStore() {
    }
}
