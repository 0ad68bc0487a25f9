/*
 * Takes the package name from the broadcast's package: URI and updates AppSettings. A removal
 * drops the package from its four lookup tables; any other action reads the package's info again
 * and caches it.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/** Keeps {@link AppSettings}' app lists current as packages are installed, replaced or removed. */
public final class PackageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        // For a URI such as package:x.y, the scheme-specific part is x.y.
        String packageName = data == null ? null : data.getSchemeSpecificPart();
        if (packageName == null || packageName.isEmpty()) {
            return;
        }
        if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            AppSettings.installedApps.remove(packageName);
            AppSettings.launchableApps.remove(packageName);
            AppSettings.labels.remove(packageName);
            AppSettings.icons.remove(packageName);
            return;
        }
        try {
            AppSettings.cacheAppInfo(AppSettings.instance, context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA));
        } catch (PackageManager.NameNotFoundException e) {
            // The package can be gone again by the time it is looked up; the error is printed and
            // the caches are left as they were.
            e.printStackTrace();
        }
    }
}
