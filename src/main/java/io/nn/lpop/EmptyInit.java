/*
 * Holds a static init method that does nothing, so calling it has no effect.
 */
package io.nn.lpop;

public abstract class EmptyInit {
    public static void init() {
    }
}
