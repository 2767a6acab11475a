/*
 * Interface for anything that takes a Material ShapeAppearanceModel through one setter.
 */
package io.nn.lpop;

import com.google.android.material.shape.ShapeAppearanceModel;

public interface ShapeAppearanceHolder {
    void setShapeAppearanceModel(ShapeAppearanceModel model);
}
