/*
 * Constraint controller over the shared state tracker from TrackerRegistry. It applies to work
 * entries that require that state, and reports them as constrained while the tracked Boolean is
 * false.
 */
package io.nn.lpop;

import android.content.Context;

/**
 * Controller that is constrained while the tracked state is false.
 */
public class InvertedFilter extends ConditionController {

    public InvertedFilter(Context context, TaskRunner supplier) {
        super(TrackerRegistry.getInstance(context, supplier).getStateTracker());
    }

    @Override
    boolean hasConstraint(WorkEntry element) {
        return element.constraints.requiresState();
    }

    @Override
    boolean isConstrained(Object object) {
        return negate((Boolean) object);
    }

    boolean negate(Boolean original) {
        return !original;
    }
}
