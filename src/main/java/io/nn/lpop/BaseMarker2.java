/*
 * Empty abstract class that declares no fields or methods.
 */
package io.nn.lpop;

public abstract class BaseMarker2 {
}
