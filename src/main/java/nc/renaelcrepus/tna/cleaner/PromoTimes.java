package nc.renaelcrepus.tna.cleaner;

/** The antivirus promotion page's store: when it was last shown. */
public final class PromoTimes {
    public static final ConfigFactory store = ConfigFactory.Companion.get("antivirus_promo");
    public static final String LAST_SHOWN_KEY = "last_shown_time";

    private PromoTimes() {
    }
}
