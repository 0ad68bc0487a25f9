package nc.renaelcrepus.tna.cleaner;

/** A permission asked for from the permission step, with its state as last read. */
public final class PendingRequest {
    public final PermissionManager.PermissionType type;
    public PermissionManager.PermissionState state;

    public PendingRequest(PermissionManager.PermissionType type) {
        this.type = type;
    }

    public void setState(PermissionManager.PermissionState state) {
        this.state = state;
    }
}
