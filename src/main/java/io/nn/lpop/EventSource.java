package io.nn.lpop;

/**
 * Adds no members to hP.
 */
public interface EventSource extends hP {
}
