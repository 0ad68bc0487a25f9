package nc.renaelcrepus.tna.cleaner;

/**
 * Whether a consent beyond the app's own terms dialog must still be given before the app goes on. No such
 * consent form (of an ad or analytics service) is part of this build, so none is needed.
 */
public final class ConsentPolicy {
    public static final ConsentPolicy INSTANCE = new ConsentPolicy();

    private ConsentPolicy() {
    }

    public boolean needsConsent() {
        return false;
    }
}
