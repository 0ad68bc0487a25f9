/*
 * Loads display details for an APK file on disk into its ApkItem: package name, icon, and a
 * version label that compares the archive with any installed copy. It then hands the item to
 * ApkItem.onLoaded through the item's handler. invoke does the blocking PackageManager work and
 * returns Kotlin's Unit value, so it can serve as a no-argument lambda.
 */
package nc.renaelcrepus.tna.cleaner;

import kotlin.jvm.internal.Lambda;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.oh.app.R;

public final class ApkInfoLoader extends Lambda implements ValueProvider<UnitValue> {
    public final ApkItem apkItem;
    public final ApkItem.Callback callback;

    public ApkInfoLoader(ApkItem apkItem, ApkItem.Callback callback) {
        super(0);
        this.apkItem = apkItem;
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        // Items already marked loaded are skipped, and then no callback is posted.
        if (!this.apkItem.loaded) {
            PackageManager packageManager = this.apkItem.context.getPackageManager();
            // A null result leaves name and version unset; only the fallback icon below is filled
            // in before the callback.
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(this.apkItem.path, 1);
            if (packageInfo != null) {
                this.apkItem.packageName = packageInfo.packageName;
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;

                // Pointing both source dirs at the archive lets loadIcon read resources from the
                // uninstalled file.
                applicationInfo.publicSourceDir = applicationInfo.sourceDir = this.apkItem.path;
                this.apkItem.icon = applicationInfo.loadIcon(packageManager);
                // Stays -1 when the package isn't installed, since getPackageInfo then throws and
                // the catch keeps it.
                int localVersionCode = -1;

                try {
                    if (this.apkItem.packageName != null) {
                        String installedName = this.apkItem.packageName;
                        Preconditions.checkNotNull(installedName);
                        localVersionCode = packageManager.getPackageInfo(installedName, 128).versionCode;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Strictly greater means new: archive 5 against installed 3 gives the new label, 5
                // against 5 the old one, and any non-negative code beats -1.
                this.apkItem.versionText = packageInfo.versionCode > localVersionCode ? this.apkItem.context.getString(R.string.app_manager_apk_info_version_new, packageInfo.versionName) : this.apkItem.context.getString(R.string.app_manager_apk_info_version_old, packageInfo.versionName);
            }

            if (this.apkItem.icon == null) {
                this.apkItem.icon = PermissionChecker3.getDrawable(this.apkItem.context, R.drawable.default_app_launcher);
            }

            this.apkItem.handler.post(() -> {
                ApkItem.onLoaded(this.apkItem, this.callback);
            });
        }

        return UnitValue.INSTANCE;
    }
}
