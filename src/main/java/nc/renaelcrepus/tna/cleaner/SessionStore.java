package nc.renaelcrepus.tna.cleaner;

/** The current {@link Session}; a new session clears it. */
public final class SessionStore {
    public static Session current;

    private SessionStore() {
    }
}
