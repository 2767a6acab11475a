/*
 * Task that runs a suspend block. The constructor only creates the coroutine without starting it,
 * and nothing executes until onStart.
 */
package io.nn.lpop;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.intrinsics.CancellableKt;

final class LifecycleBinding extends StandaloneTask {

    private final Continuation binding;

    public LifecycleBinding(CoroutineContext owner, Function2 parent) {
        super(owner, false);
        // this is both the block's receiver and its completion, so the block's result is delivered
        // to this task.
        binding = IntrinsicsKt.createCoroutineUnintercepted(parent, this, this);
    }

    /**
     * Starting this task runs the continuation built in the constructor through
     * CancellableKt.startCoroutineCancellable.
     */
    @Override
    protected void onStart() {
        CancellableKt.startCoroutineCancellable(binding, this);
    }
}
