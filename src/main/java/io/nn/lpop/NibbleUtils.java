/*
 * Static helper returning the lowest four bits of an int; for example, 0x3A gives 0xA.
 */
package io.nn.lpop;

public abstract class NibbleUtils {
    public static int lowNibble(int i) {
        return i & 0xf;
    }
}
