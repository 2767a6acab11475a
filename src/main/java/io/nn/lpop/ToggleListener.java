/*
 * Callback that receives active and visible flags, each set separately.
 */
package io.nn.lpop;

public interface ToggleListener {

    void setActive(boolean isActive);

    void setVisible(boolean isVisible);

}
