package nc.renaelcrepus.tna.cleaner;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** Finds the installed package that a name stands for: the package itself, or the app that carries that label; "" if none. */
public final class PackageNameResolver {
    public static final PackageNameResolver INSTANCE = new PackageNameResolver();

    public final String resolve(String name) {
        PackageManager packageManager = AppContext.context.getPackageManager();
        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            if (info.packageName.equals(name) || packageManager.getApplicationLabel(info).toString().equals(name)) {
                return info.packageName;
            }
        }
        return "";
    }
}
