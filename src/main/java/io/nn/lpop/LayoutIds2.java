/*
 * Holds a single integer layout identifier constant.
 */
package io.nn.lpop;

public abstract class LayoutIds2 {
    public LayoutIds2() {
    }

    public static final int LAYOUT_ITEM_USERS = 2130969658;
}
