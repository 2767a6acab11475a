/*
 * Holds a single integer view identifier constant.
 */
package io.nn.lpop;

public abstract class IdResources {
    public static final int VIEW_ID = 2131363459;
}
