package nc.renaelcrepus.tna.cleaner;

import com.oh.app.common.PermissionAcquireActivity;

import java.util.Iterator;

/** Once a permission is granted, asks for the next denied one; after the last, brings the permission step back. */
public final class PermissionCallback implements PermissionManager.RequestCallback {
    public final Iterator<PermissionManager.PermissionType> iterator;
    public final PermissionAcquireActivity activity;

    public PermissionCallback(Iterator<PermissionManager.PermissionType> iterator, PermissionAcquireActivity activity) {
        this.iterator = iterator;
        this.activity = activity;
    }

    @Override
    public void onResult(PermissionManager.PermissionType type) {
        if (iterator.hasNext()) {
            PermissionAcquireActivity.requestNext(activity, iterator);
        } else {
            PermissionAcquireActivity.restartActivity(activity);
        }
    }
}
