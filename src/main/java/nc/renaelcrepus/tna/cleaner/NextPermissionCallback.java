package nc.renaelcrepus.tna.cleaner;

import com.oh.app.permission.PermissionRequestActivity;

import java.util.Iterator;

/** Once a permission is granted, asks for the next denied one; after the last, brings the checklist back. */
public final class NextPermissionCallback implements PermissionManager.RequestCallback {
    public final Iterator<?> iterator;
    public final PermissionRequestActivity activity;

    public NextPermissionCallback(Iterator<?> iterator, PermissionRequestActivity activity) {
        this.iterator = iterator;
        this.activity = activity;
    }

    @Override
    public void onResult(PermissionManager.PermissionType type) {
        if (iterator.hasNext()) {
            PermissionRequestActivity.requestNext(activity, iterator);
        } else {
            PermissionRequestActivity.bringToFront(activity);
        }
    }
}
