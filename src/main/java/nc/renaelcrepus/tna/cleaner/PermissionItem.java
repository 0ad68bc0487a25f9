package nc.renaelcrepus.tna.cleaner;

/** A row of the permission checklist: the permission, its icon and text, and its last read state. */
public final class PermissionItem {
    public final PermissionManager.PermissionType type;
    public final int iconRes;
    public final String title;
    public final String desc;
    public PermissionManager.PermissionState state;
    public final String eventName;

    public PermissionItem(PermissionManager.PermissionType type, int iconRes, String title, String desc,
                          PermissionManager.PermissionState state, String eventName) {
        this.type = type;
        this.iconRes = iconRes;
        this.title = title;
        this.desc = desc;
        this.state = state;
        this.eventName = eventName;
    }

    public void setState(PermissionManager.PermissionState state) {
        this.state = state;
    }
}
