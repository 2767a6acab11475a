package io.nn.lpop;

import android.os.Bundle;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Logs through another logger, then waits up to the timeout until analytics reports the event
 * back ("_ae"), so the event is recorded before a crash ends the process.
 */
public class TimedEventLogger implements AnalyticsEventLogger {
    private final ConnectorLogger baseLogger;
    private final int timeout;
    private final TimeUnit timeUnit;
    private final Object latchLock = new Object();
    private CountDownLatch eventLatch;

    public TimedEventLogger(ConnectorLogger baseLogger, int timeout, TimeUnit timeUnit) {
        this.baseLogger = baseLogger;
        this.timeout = timeout;
        this.timeUnit = timeUnit;
    }

    @Override
    public void logEvent(String name, Bundle params) {
        synchronized (latchLock) {
            eventLatch = new CountDownLatch(1);
            baseLogger.logEvent(name, params);
            try {
                if (!eventLatch.await(timeout, timeUnit)) {
                    SdkLogger.getDefault().warn("Timeout exceeded while awaiting app exception callback from Analytics listener.");
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            eventLatch = null;
        }
    }

    public void onEvent(String name, Bundle params) {
        CountDownLatch latch = eventLatch;
        if (latch != null && "_ae".equals(name)) {
            latch.countDown();
        }
    }
}
