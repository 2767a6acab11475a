package io.nn.lpop;

/**
 * Transition side of {@link CompositeCallback}; its callers declare no members on it.
 */
public interface TransitionCallback {
}
