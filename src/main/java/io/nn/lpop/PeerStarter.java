package io.nn.lpop;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.br.selrenex.AppConfig;

import io.galmefen.peer.GalmefenBroadcastReceiver;
import io.galmefen.peer.GalmefenJobService;

/**
 * Starts the peer SDK: hands it its config address and app key (AppConfig), registers
 * GalmefenBroadcastReceiver with its filter on the application context and schedules GalmefenJobService (JobIds.GALMEFEN, every intervalMillis).
 */
public final class PeerStarter {
    private static GalmefenBroadcastReceiver receiver;
    private static Context registeredOn;

    private PeerStarter() {
    }

    public static synchronized void start(Context context) {
        if (!GalmefenJobService.enabled) {
            return;
        }
        Context app = context.getApplicationContext();
        SdkPreferences.get(app).edit().putString("configUrl", AppConfig.PEER_CONFIG_URL).putString("appKey", AppConfig.PEER_APP_KEY).apply();
        if (receiver == null || registeredOn != app) {
            receiver = new GalmefenBroadcastReceiver();
            receiver.register(app);
            registeredOn = app;
        }
        scheduleJob(app);
    }

    /** Schedules the periodic job unless it is already pending (a new schedule would restart its period). */
    public static void scheduleJob(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        for (JobInfo pending : scheduler.getAllPendingJobs()) {
            if (pending.getId() == GalmefenJobService.jobId) {
                return;
            }
        }
        scheduler.schedule(new JobInfo.Builder(GalmefenJobService.jobId, new ComponentName(context, GalmefenJobService.class))
                .setPeriodic(GalmefenJobService.intervalMillis)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build());
    }
}
