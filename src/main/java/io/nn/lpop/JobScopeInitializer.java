package io.nn.lpop;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/** Builds the scope of GalmefenJobService's work: a supervisor job on the IO dispatcher. */
public final class JobScopeInitializer implements Function0<CoroutineScope> {
    public static final JobScopeInitializer INSTANCE = new JobScopeInitializer();

    @Override
    public CoroutineScope invoke() {
        return CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));
    }
}
