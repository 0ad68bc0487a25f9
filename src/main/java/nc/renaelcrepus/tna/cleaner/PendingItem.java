package nc.renaelcrepus.tna.cleaner;

import java.util.Timer;

/** A permission the promote page asked for, with the timer that watches for its grant and the seconds it counted. */
public final class PendingItem {
    public final PermissionManager.PermissionType type;
    public final PromoteCallback callback;
    public Timer timer;
    public int count;

    public PendingItem(PermissionManager.PermissionType type, PromoteCallback callback) {
        this.type = type;
        this.callback = callback;
    }
}
