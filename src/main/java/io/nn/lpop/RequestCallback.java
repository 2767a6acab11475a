package io.nn.lpop;

/**
 * Request side of {@link CompositeCallback}; its callers declare no members on it.
 */
public interface RequestCallback {
}
