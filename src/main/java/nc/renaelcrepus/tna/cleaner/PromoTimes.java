package nc.renaelcrepus.tna.cleaner;

/** The antivirus promotion page's store: when it was last shown. */
public final class PromoTimes {
    public static final ConfigFactory store = ConfigFactory.Companion.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final String LAST_SHOWN_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    private PromoTimes() {
    }
}
