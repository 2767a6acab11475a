package io.nn.lpop;

/** Receives one breadcrumb line. */
public interface BreadcrumbHandler {
    void handleBreadcrumb(String breadcrumb);
}
