package nc.renaelcrepus.tna.cleaner;

import com.oh.app.modules.donepage.promote.DonePagePromoteActivity;

/** Once a permission asked for by the promote page is granted, brings the promote page back. */
public final class PromoteCallback implements PermissionManager.RequestCallback {
    public final DonePagePromoteActivity activity;
    public final PermissionManager.PermissionType type;

    public PromoteCallback(DonePagePromoteActivity activity, PermissionManager.PermissionType type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onResult(PermissionManager.PermissionType granted) {
        DonePagePromoteActivity.start(activity);
    }
}
