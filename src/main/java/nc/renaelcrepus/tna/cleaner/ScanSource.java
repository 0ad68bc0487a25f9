package nc.renaelcrepus.tna.cleaner;

/**
 * Where the feature in front was opened from (a notification, a shortcut, the home), as the screens pass it on
 * in their extras and events. Nothing in the app records an entry point, so it stays empty.
 */
public final class ScanSource {
    public static volatile String source = "";

    private ScanSource() {
    }

    public static String getSource() {
        return source;
    }
}
