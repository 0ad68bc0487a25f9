/*
 * Implements PermissionService.PermissionCheck by asking PermissionRequester.isGranted whether the
 * app context holds WRITE_EXTERNAL_STORAGE.
 */
package nc.renaelcrepus.tna.cleaner;

import com.oh.permission.acquire.PermissionService;

public class StoragePermissionChecker implements PermissionService.PermissionCheck {
    public StoragePermissionChecker(PermissionService permissionService) {
    }

    @Override
    public boolean isPermissionGranted() {
        return PermissionRequester.isGranted(AppContext.context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
