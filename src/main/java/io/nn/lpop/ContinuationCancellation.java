/*
 * Records a cancelled continuation as an exceptional completion, building a CancellationException
 * that names the continuation when no cause is given. markResumed flips a one-shot flag
 * atomically, so only the first caller, across all threads, gets true.
 */
package io.nn.lpop;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CompletedExceptionally;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class ContinuationCancellation extends CompletedExceptionally {
    private volatile int _resumed = 0;
    private static final AtomicIntegerFieldUpdater resumedUpdater =
            AtomicIntegerFieldUpdater.newUpdater(ContinuationCancellation.class, "_resumed");

    public ContinuationCancellation(Continuation requestContext, Throwable cause, boolean handled) {
        super(cause == null ? new CancellationException("Continuation " + requestContext + " was cancelled normally") : cause, handled);
    }

    public final boolean markResumed() {
        // Compare-and-set from 0 to 1, so any later or concurrent call returns false.
        return resumedUpdater.compareAndSet(this, 0, 1);
    }
}
