/*
 * Empty abstract class that declares no members and can only act as a supertype.
 */
package io.nn.lpop;

public abstract class AbstractMarker2 {
}
