package io.galmefen.peer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import io.nn.lpop.BroadcastScope;
import io.nn.lpop.BroadcastWork;
import io.nn.lpop.PowerStateHandler;
import io.nn.lpop.StateRequestHandler;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Receiver for power, battery, connectivity and state-request broadcasts. It registers at runtime
 * with actionFilter.
 */
public final class GalmefenBroadcastReceiver extends BroadcastReceiver {
    public static final IntentFilter actionFilter;

    /**
     * Any failure to register is swallowed, so a receiver that is not registered is never
     * reported.
     */
    public final void register(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            context.registerReceiver(this, actionFilter);
        } catch (Throwable t) {
        }
    }

    /**
     * Any failure, including unregistering a receiver that is not registered, is swallowed.
     */
    public final void unregister(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            context.unregisterReceiver(this);
        } catch (Throwable t) {
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A null intent or action is ignored.
        if (intent != null) {
            final String action = intent.getAction();
            if (action != null) {
                // Null check on the log message
                Intrinsics.checkNotNullParameter("Broadcast received (action = " + action + ")", "message");

                // Power-disconnected and state-request broadcasts are handled before onReceive
                // returns.
                if (Intrinsics.areEqual(action, "android.intent.action.ACTION_POWER_DISCONNECTED")) {
                    Intrinsics.checkNotNullParameter(context, "context");
                    PowerStateHandler.onPowerDisconnected(context);
                } else if (Intrinsics.areEqual(action, "io.galmefen.peer.REQUEST_STATE")) {
                    StateRequestHandler.handle(context, intent);
                } else {
                    // All other actions in the filter get here. goAsync keeps the broadcast alive
                    // after onReceive returns, and Android expects finish() on the pending result
                    // once the work is done.
                    PendingResult pendingResult = goAsync();
                    BuildersKt.launch((CoroutineScope) BroadcastScope.scope.getValue(), EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT, new BroadcastWork(context, pendingResult, null));
                }
            }
        }
    }

    static {
        // Built once per class load, so every register call uses the same filter.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.BATTERY_OKAY");
        intentFilter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
        intentFilter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
        intentFilter.addAction("io.galmefen.peer.REQUEST_STATE");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

        actionFilter = intentFilter;
    }
}
