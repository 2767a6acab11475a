package io.nn.lpop;

/** The interface EventSource extends. */
public interface EventSourceBase {
}
