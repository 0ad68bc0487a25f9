/*
 * Decides whether an app or a bare package name passes a filter driven by a shared, mutable
 * FilterConfig. Both checks reject any package in the excluded set, and the ApplicationInfo check
 * also rejects system apps when hideSystemApps is on.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.pm.ApplicationInfo;

import java.util.HashSet;
import java.util.Set;

public final class AppFilter implements AppFilter2, PackageFilterRule {

    /**
     * Held by reference, so later edits to the config change the results of later calls.
     */
    public final FilterConfig config;

    public AppFilter(FilterConfig filterConfig) {
        Preconditions.checkNotNull(filterConfig, StringCodec.decode(new byte[]{}, new byte[]{}));
        this.config = filterConfig;
    }

    public static final class FilterConfig {
        public boolean hideSystemApps;
        public final Set<String> excludedPackages = new HashSet<>();
    }

    @Override
    public boolean acceptPackage(String packageName) {
        Preconditions.checkNotNull(packageName, StringCodec.decode(new byte[]{}, new byte[]{}));
        // A bare name carries no flags, so hideSystemApps has no effect on this check.
        return !this.config.excludedPackages.contains(packageName);
    }

    // ApplicationInfo.FLAG_SYSTEM is bit 1.
    @Override
    public boolean accept(ApplicationInfo applicationInfo) {
        Preconditions.checkNotNull(applicationInfo, StringCodec.decode(new byte[]{}, new byte[]{}));
        // The system check runs first, so a system app is rejected even when its package is not
        // excluded.
        if (this.config.hideSystemApps && (applicationInfo.flags & 1) != 0) {
            return false;
        }
        return !this.config.excludedPackages.contains(applicationInfo.packageName);
    }
}
