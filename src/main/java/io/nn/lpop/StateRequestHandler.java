package io.nn.lpop;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** "io.galmefen.peer.REQUEST_STATE": logs whether the job is scheduled and a config is stored. */
public final class StateRequestHandler {
    private StateRequestHandler() {
    }

    public static void handle(Context context, Intent intent) {
        boolean scheduled = false;
        for (JobInfo pending : ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs()) {
            scheduled |= pending.getId() == JobIds.GALMEFEN;
        }
        boolean configured = SdkPreferences.get(context).contains("config");
        Log.i("Galmefen", "State: job scheduled = " + scheduled + ", config stored = " + configured);
    }
}
