package nc.renaelcrepus.tna.cleaner;

/** The current {@link Session}: the last one made. */
public final class SessionStore {
    public static Session current;

    private SessionStore() {
    }
}
