/*
 * Declares an empty abstract class with no members, for others to extend.
 */
package io.nn.lpop;

public abstract class AbstractBase {
}
