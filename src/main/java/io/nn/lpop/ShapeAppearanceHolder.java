package io.nn.lpop;

public interface ShapeAppearanceHolder {
    /**
     * Single-method interface; whether null is accepted is left to each implementation.
     */
    void setShapeAppearanceModel(ShapeAppearanceModel model);
}
