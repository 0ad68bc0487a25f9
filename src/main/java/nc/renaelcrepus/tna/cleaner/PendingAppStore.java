package nc.renaelcrepus.tna.cleaner;

import java.util.ArrayList;

/** The apps chosen in app lock's guide, waiting to be locked once a password is set. */
public final class PendingAppStore {
    public static final ArrayList<String> pendingPackages = new ArrayList<>();

    private PendingAppStore() {
    }
}
