package io.galmefen.peer;

import android.app.job.JobParameters;
import android.app.job.JobService;

import io.nn.lpop.JobIds;
import io.nn.lpop.JobScopeInitializer;
import io.nn.lpop.StartJobWork;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.concurrent.TimeUnit;

public final class GalmefenJobService extends JobService {
    public static final boolean enabled = true;

    public static final int jobId = JobIds.GALMEFEN;

    /**
     * 15 minutes is 900,000 ms, which is also the shortest period JobScheduler allows for a
     * periodic job.
     */
    public static final long intervalMillis = TimeUnit.MINUTES.toMillis(15);

    /**
     * The scope is created on first use, which is the first start or stop of this service
     * instance.
     */
    public final Lazy scope = LazyKt.lazy(JobScopeInitializer.INSTANCE);

    @Override
    public final boolean onStartJob(JobParameters jobParameters) {
        BuildersKt.launch((CoroutineScope) scope.getValue(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartJobWork(this, this, jobParameters, null));
        // Returning true means the work goes on in the scope after this method returns. The job
        // stays running until jobFinished is called.
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        // Cancels all work in the scope. Returning true asks the scheduler to reschedule the job.
        CoroutineScopeKt.cancel((CoroutineScope) scope.getValue(), null);
        return true;
    }
}
