package io.galmefen.peer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.br.selrenex.AppConfig;

import io.galmefen.peer.config.models.Config;
import io.galmefen.peer.config.models.ConfigRequest;
import io.nn.lpop.ConfigPrefs;
import io.nn.lpop.JobIds;
import io.nn.lpop.PeerStarter;
import io.nn.lpop.SdkPreferences;
import kotlin.jvm.JvmClassMappingKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GalmefenJobServiceTest {
    private final Config served = new Config("https://ap.test/relay", "tok-1", false, 5);
    private Context context;
    private SharedPreferences prefs;
    private PeerConfigServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        prefs = SdkPreferences.get(context);
        server = new PeerConfigServer(0, served);
        AppConfig.PEER_CONFIG_URL = server.url();
        PeerStarter.start(context);
    }

    @After
    public void tearDown() {
        server.close();
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private Object storedConfig() {
        return ConfigPrefs.readConfig(prefs, JvmClassMappingKt.getKotlinClass(Config.class));
    }

    @Test
    public void startRunsWorkAgainstServerStoresConfigAndFinishesJob() throws Exception {
        GalmefenJobService service = Robolectric.setupService(GalmefenJobService.class);
        assertTrue(service.onStartJob(null));
        await(() -> shadowOf(service).getIsJobFinished());
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
        assertEquals(new ConfigRequest(context.getPackageName(), AppConfig.PEER_APP_KEY, "android", "1.0.0-rc05"), server.requests.get(0));
        assertEquals(served, storedConfig());
    }

    @Test
    public void stopCancelsTheRunningWork() throws Exception {
        server.hold = new CountDownLatch(1);
        GalmefenJobService service = Robolectric.setupService(GalmefenJobService.class);
        service.onStartJob(null);
        await(() -> !server.requests.isEmpty());
        assertTrue(service.onStopJob(null));
        Job scopeJob = JobKt.getJob(((CoroutineScope) service.scope.getValue()).getCoroutineContext());
        // the call is cut while the server still holds its answer
        await(scopeJob::isCompleted);
        server.hold.countDown();
        Thread.sleep(200);
        assertFalse(shadowOf(service).getIsJobFinished());
        assertNull(storedConfig());
    }

    @Test
    public void unreachableServerFinishesJobWithoutConfig() throws Exception {
        server.close();
        GalmefenJobService service = Robolectric.setupService(GalmefenJobService.class);
        service.onStartJob(null);
        await(() -> shadowOf(service).getIsJobFinished());
        assertNull(storedConfig());
    }

    @Test
    public void starterSchedulesPeriodicJobAndRegistersReceiver() {
        PeerStarter.start(context);
        JobInfo job = shadowOf((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(JobIds.GALMEFEN);
        assertEquals(GalmefenJobService.intervalMillis, job.getIntervalMillis());
        assertEquals(GalmefenJobService.class.getName(), job.getService().getClassName());
        assertTrue(shadowOf((android.app.Application) context).hasReceiverForIntent(new Intent("io.galmefen.peer.REQUEST_STATE")));
    }
}
