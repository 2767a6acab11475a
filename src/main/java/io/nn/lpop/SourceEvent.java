package io.nn.lpop;

/**
 * An event that a PlaybackSource hands to its listeners.
 */
public class SourceEvent {
}
