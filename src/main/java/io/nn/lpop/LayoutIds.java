/*
 * Holds one public int constant and carries no behaviour.
 */
package io.nn.lpop;

public abstract class LayoutIds {
    public static final int layoutId = 2130969089;
}
