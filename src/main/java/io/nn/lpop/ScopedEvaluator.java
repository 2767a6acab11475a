/*
 * Coroutine that exposes its result as an Outcome. getData returns the completed value, and
 * getError returns the completion exception or null. resolve waits through awaitInternal until
 * completion.
 */
package io.nn.lpop;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.AbstractCoroutine;

class ScopedEvaluator extends AbstractCoroutine implements Outcome {

    public ScopedEvaluator(CoroutineContext scope, boolean intern) {
        // true asks the parent to initialise the parent job. intern is passed as the active flag.
        super(scope, true, intern);
    }

    @Override
    public Object getData() {
        return getCompletedInternal$kotlinx_coroutines_core();
    }

    @Override
    public Throwable getError() {
        return getCompletionExceptionOrNull();
    }

    @Override
    public Object resolve(Continuation frame) {
        Object value = awaitInternal(frame);
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        return value;
    }

}
