package io.nn.lpop;

import android.content.BroadcastReceiver;
import android.content.Context;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * GalmefenBroadcastReceiver's async work for power connected, battery okay and connectivity
 * changes: makes sure the periodic job is scheduled, then finishes the broadcast.
 */
public final class BroadcastWork implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final Context context;

    private final BroadcastReceiver.PendingResult pendingResult;

    public BroadcastWork(Context context, BroadcastReceiver.PendingResult pendingResult, Continuation<?> completion) {
        this.context = context;
        this.pendingResult = pendingResult;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        try {
            PeerStarter.scheduleJob(context);
        } finally {
            pendingResult.finish();
        }
        return Unit.INSTANCE;
    }
}
