package io.nn.lpop;

/** Placeholder used until the analytics connector is available: it keeps no handler. */
public class DisabledBreadcrumbSource implements BreadcrumbSource {
    @Override
    public void register(BreadcrumbHandler handler) {
        SdkLogger.getDefault().debug("Could not register handler for breadcrumbs events.");
    }
}
