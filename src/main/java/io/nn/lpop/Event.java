package io.nn.lpop;

/**
 * An event that a MediaSource hands to its listener.
 */
public class Event {
}
