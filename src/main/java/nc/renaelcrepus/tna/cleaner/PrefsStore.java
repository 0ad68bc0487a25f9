package nc.renaelcrepus.tna.cleaner;

/** The call-assistant prompt's store: when its dialog was last shown. */
public final class PrefsStore {
    public static final ConfigFactory preferences = ConfigFactory.Companion.get("call_assistant_prompt");
    public static final String KEY_CALL_ASSISTANT_LAST_CALL_TIME = "last_shown_time";

    private PrefsStore() {
    }
}
