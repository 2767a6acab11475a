/*
 * Coroutine scope built on the given continuation and its context. Running it cancels the
 * coroutine with a timeout exception that carries timeMillis and the context's Delay. Its debug
 * name appends the time limit.
 */
package io.nn.lpop;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.TimeoutKt;
import kotlinx.coroutines.internal.ScopeCoroutine;

final class TimedRunnable extends ScopeCoroutine implements Runnable {

    public final long timeMillis;

    public TimedRunnable(long timeMillis, Continuation requestContext) {
        super(requestContext.getContext(), requestContext);
        this.timeMillis = timeMillis;
    }

    @Override
    public String nameString$kotlinx_coroutines_core() {
        return super.nameString$kotlinx_coroutines_core() + "(timeMillis=" + timeMillis + ')';
    }

    @Override
    public void run() {
        cancelCoroutine(TimeoutKt.TimeoutCancellationException(timeMillis, DelayKt.getDelay(getContext()), this));
    }
}
