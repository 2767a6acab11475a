package io.nn.lpop;

/** Takes the handlers that breadcrumb events are passed to. */
public interface BreadcrumbSource {
    void register(BreadcrumbHandler handler);
}
