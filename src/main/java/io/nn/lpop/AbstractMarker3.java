/*
 * Empty abstract base type with no members or behavior of its own.
 */
package io.nn.lpop;

public abstract class AbstractMarker3 {

}
