/*
 * Holds three public int constants and no behaviour or state.
 */
package io.nn.lpop;

public abstract class ViewIds {
    public static final int firstId = 2131362521;
    public static final int secondId = 2131363224;
    public static final int thirdId = 2131363463;
}
