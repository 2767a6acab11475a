/*
 * Pins a widget whose dimension is match-parent directly to its parent's edges in the equation
 * system, one axis at a time, but only when the parent's dimension on that axis is not
 * wrap-content. Each pinned axis gets fixed equalities for both anchors, is marked resolved with
 * value 2 and gets its bounds set. The vertical axis can also pin the baseline. A small helper
 * tests bit masks.
 */
package io.nn.lpop;

public abstract class ConstraintWidgetUtils {
    static boolean[] flags = new boolean[3];

    static void applyMatchParentConstraints(WidgetContainer parent, EquationSystem system, LayoutWidget widget) {
        // -1 marks both axes unresolved, so an axis this method skips stays unresolved for the
        // solver.
        widget.horizontalResolution = -1;
        widget.verticalResolution = -1;
        LayoutWidget.DimensionBehaviour[] parentBehaviours = parent.dimensionBehaviours;
        LayoutWidget.DimensionBehaviour horizontalBehaviour = parentBehaviours[0];
        LayoutWidget.DimensionBehaviour wrapContent = LayoutWidget.DimensionBehaviour.WRAP_CONTENT;
        if (horizontalBehaviour != wrapContent) {
            LayoutWidget.DimensionBehaviour[] widgetBehaviours = widget.dimensionBehaviours;
            if (widgetBehaviours[0] == LayoutWidget.DimensionBehaviour.MATCH_PARENT) {
                int left = widget.leftAnchor.margin;
                // With a parent width of 300 and margins of 10 and 20, the widget spans 10 to 280.
                int right = parent.getWidth() - widget.rightAnchor.margin;
                widget.leftAnchor.solverVariable = system.createVariable(widget.leftAnchor);
                widget.rightAnchor.solverVariable = system.createVariable(widget.rightAnchor);
                system.addEquality(widget.leftAnchor.solverVariable, left);
                system.addEquality(widget.rightAnchor.solverVariable, right);
                widget.horizontalResolution = 2;
                widget.setHorizontalBounds(left, right);
            }
        }
        // The vertical axis is pinned only when the parent's height is not wrap-content and the
        // widget's height is match-parent.
        if (parent.dimensionBehaviours[1] == wrapContent || widget.dimensionBehaviours[1] != LayoutWidget.DimensionBehaviour.MATCH_PARENT) {
            return;
        }
        int top = widget.topAnchor.margin;
        int bottom = parent.getHeight() - widget.bottomAnchor.margin;
        widget.topAnchor.solverVariable = system.createVariable(widget.topAnchor);
        widget.bottomAnchor.solverVariable = system.createVariable(widget.bottomAnchor);
        system.addEquality(widget.topAnchor.solverVariable, top);
        system.addEquality(widget.bottomAnchor.solverVariable, bottom);
        // 8 is the "gone" visibility
        if (widget.baselineDistance > 0 || widget.getVisibility() == 8) {
            widget.baselineAnchor.solverVariable = system.createVariable(widget.baselineAnchor);
            // The baseline is fixed at the widget's top plus its baseline distance.
            system.addEquality(widget.baselineAnchor.solverVariable, widget.baselineDistance + top);
        }
        widget.verticalResolution = 2;
        widget.setVerticalBounds(top, bottom);
    }

    /**
     * True only when every bit of i2 is set in i: hasFlag(6, 2) is true, hasFlag(6, 3) is false,
     * and an i2 of 0 is always true.
     */
    public static final boolean hasFlag(int i, int i2) {
        return (i & i2) == i2;
    }
}
