/*
 * Abstract base type with no members, adding no state or behavior.
 */
package io.nn.lpop;

public abstract class EmptyBase {
}
