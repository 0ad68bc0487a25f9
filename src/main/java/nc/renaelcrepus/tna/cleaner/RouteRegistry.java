/*
 * Keeps okhttp Route values in insertion order; removal is synchronized on the registry and
 * rejects a null route.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.Route;

public final class RouteRegistry {

    public final Set<Route> routes = new LinkedHashSet<>();

    public final synchronized void removeRoute(Route route) {
        Preconditions.checkNotNullArgument(route, "route");
        routes.remove(route);
    }
}
