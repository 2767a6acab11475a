/*
 * Empty interface; it declares no methods for implementers to provide.
 */
package io.nn.lpop;

public interface Marker {
}
