package nc.renaelcrepus.tna.cleaner;

import java.util.ArrayList;

/** App lock's first set-up: the password and its type (101 pattern, 102 PIN), and the apps to lock with it. */
public final class SetupSession {
    public static final SetupSession INSTANCE = new SetupSession();
    public static int mode = 101;
    public static String path = "";
    /** The apps chosen in the guide. */
    public static final ArrayList<String> cleanRecords = PendingAppStore.pendingPackages;

    private SetupSession() {
    }

    public static void save(String password, int type) {
        path = password;
        mode = type;
    }
}
