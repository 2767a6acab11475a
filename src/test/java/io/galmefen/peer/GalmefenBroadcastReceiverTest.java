package io.galmefen.peer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import io.nn.lpop.JobIds;
import io.nn.lpop.PeerStarter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalmefenBroadcastReceiverTest {
    private Context context;
    private JobScheduler scheduler;
    private final GalmefenBroadcastReceiver receiver = new GalmefenBroadcastReceiver();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        receiver.register(context);
    }

    @Test
    public void connectivityBroadcastReachesBroadcastWorkWhichSchedulesTheJob() throws Exception {
        context.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        GalmefenJobServiceTest.await(() -> shadowOf(scheduler).getPendingJob(JobIds.GALMEFEN) != null);
        assertEquals(GalmefenJobService.intervalMillis, scheduler.getAllPendingJobs().get(0).getIntervalMillis());
    }

    @Test
    public void powerDisconnectedReachesItsHandlerWhichCancelsTheJob() {
        PeerStarter.scheduleJob(context);
        context.sendBroadcast(new Intent("android.intent.action.ACTION_POWER_DISCONNECTED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(scheduler).getPendingJob(JobIds.GALMEFEN));
    }
}
