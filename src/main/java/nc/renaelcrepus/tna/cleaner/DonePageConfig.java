package nc.renaelcrepus.tna.cleaner;

/** Where the done pages keep whether the promote page was shown. */
public final class DonePageConfig {
    public static final DonePageConfig INSTANCE = new DonePageConfig();
    public static final String STORE_KEY = "done_page";
    public static final String SHOWN_KEY = "promote_page_shown";

    private DonePageConfig() {
    }
}
