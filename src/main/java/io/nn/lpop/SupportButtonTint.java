/*
 * Contract for reading and setting a button's tint color list and its Porter-Duff mode.
 */
package io.nn.lpop;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface SupportButtonTint {

    public ColorStateList getSupportButtonTintList();

    public void setSupportButtonTintList(ColorStateList tint);

    public void setSupportButtonTintMode(PorterDuff.Mode tintMode);
}
