/*
 * Reports the permission as granted exactly when AccessibilityBridge says accessibility is
 * enabled, and checks again on each call.
 */
package nc.renaelcrepus.tna.cleaner;

import com.oh.permission.acquire.PermissionService;

public class PermissionChecker2 implements PermissionService.GrantedChecker {
    public PermissionChecker2(PermissionService permissionService) {
    }

    @Override
    public boolean getGranted() {
        return AccessibilityBridge.INSTANCE.isAccessibilityEnabled();
    }
}
