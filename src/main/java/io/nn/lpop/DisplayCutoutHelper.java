/*
 * Writes the cutout mode into the window parameters; it applies once those parameters are given to
 * the window.
 */
package io.nn.lpop;

import android.view.WindowManager;

public abstract class DisplayCutoutHelper {
    public static void setDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int i) {
        layoutParams.layoutInDisplayCutoutMode = i;
    }
}
