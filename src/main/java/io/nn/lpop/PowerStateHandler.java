package io.nn.lpop;

import android.app.job.JobScheduler;
import android.content.Context;

/** Power disconnected: the periodic job is cancelled until power or connectivity returns. */
public final class PowerStateHandler {
    private PowerStateHandler() {
    }

    public static void onPowerDisconnected(Context context) {
        ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).cancel(JobIds.GALMEFEN);
    }
}
