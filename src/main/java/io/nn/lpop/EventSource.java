package io.nn.lpop;

/**
 * Adds no members to EventSourceBase.
 */
public interface EventSource extends EventSourceBase {
}
