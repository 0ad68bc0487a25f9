package nc.renaelcrepus.tna.cleaner;

/** Reports that a screen was shown; the app has no analytics service, so nothing is sent. */
public final class AdShowReporter {

    private AdShowReporter() {
    }

    public static void reportEvent(String event) {
    }
}
