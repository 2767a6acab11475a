/*
 * Empty abstract class with no members; it offers nothing but a type that other classes can
 * extend.
 */
package io.nn.lpop;

public abstract class AbstractMarker4 {
}
