package nc.renaelcrepus.tna.cleaner;

/** Set in every process but the main one. */
public final class AppFlags {
    public static boolean enabled;

    private AppFlags() {
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
