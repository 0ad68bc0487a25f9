/*
 * Builds a package-name-to-label map for one slice of an app list, as a Callable whose call reads
 * only indices start through end and returns a new HashMap.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public final class PackageLabelLoader implements Callable {
    public final List<ApplicationInfo> apps;
    public final int end;
    public final PackageManager packageManager;
    public final int start;

    public PackageLabelLoader(PackageManager packageManager, List<? extends ApplicationInfo> apps, int start, int end) {
        this.packageManager = packageManager;
        this.apps = (List) apps;
        this.start = start;
        this.end = end;
    }

    // Maps package name to label for the apps from start to end, both inclusive
    @Override
    public Object call() {
        HashMap<String, String> labels = new HashMap<>();
        // With start 0 and end 4, five apps are read. end must be below apps.size() or get throws.
        // start greater than end yields an empty map, and a repeated package name keeps the last
        // label.
        for (int i = start; i <= end; i++) {
            ApplicationInfo info = apps.get(i);
            labels.put(info.packageName, packageManager.getApplicationLabel(info).toString());
        }
        return labels;
    }
}
