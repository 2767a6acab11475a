package io.nn.lpop;

import kotlin.Lazy;
import kotlin.LazyKt;

/** The scope of GalmefenBroadcastReceiver's async work, built on first use. */
public final class BroadcastScope {
    public static final Lazy scope = LazyKt.lazy(JobScopeInitializer.INSTANCE);

    private BroadcastScope() {
    }
}
