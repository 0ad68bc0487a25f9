/*
 * Forwards each non-empty package name from the lock window's unlock callback to
 * AppLockManager.onPackageUnlocked.
 */
package nc.renaelcrepus.tna.cleaner;

public final class UnlockListener implements LockWindowController.OnUnlockListener {
    @Override
    public void onUnlocked(String packageName) {
        if (packageName.length() != 0) {
            AppLockManager.INSTANCE.onPackageUnlocked(packageName);
        }
    }
}
