package nc.renaelcrepus.tna.cleaner;

/** The app's analytics hooks. No analytics service is part of this build, so nothing is sent. */
public final class Analytics {

    private Analytics() {
    }

    public static void init() {
    }

    public static void reportEvent(String event) {
    }

    public static void flush() {
    }
}
