/*
 * Tracks okhttp Routes that have been marked as failed, and each method is synchronized on the
 * instance. Adding a route twice keeps one entry, and a null argument fails the Intrinsics check
 * before the set is touched.
 */
package io.nn.lpop;

import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Route;

public final class FailedRouteStore {
    private final Set failedRoutes = new LinkedHashSet();

    public final synchronized void removeFailedRoute(Route route) {
        Intrinsics.checkNotNullParameter(route, "route");
        failedRoutes.remove(route);
    }

    public final synchronized void addFailedRoute(Route failedRoute) {
        Intrinsics.checkNotNullParameter(failedRoute, "failedRoute");
        failedRoutes.add(failedRoute);
    }

    public final synchronized boolean isRouteFailed(Route route) {
        Intrinsics.checkNotNullParameter(route, "route");
        return failedRoutes.contains(route);
    }
}
