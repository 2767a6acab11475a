package io.nn.lpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsDeferralTest {
    private Requester.Callback pending;
    private final Requester requester = callback -> pending = callback;
    /** Origin to listener, as the analytics connector registered them. */
    private final Map<String, AnalyticsConnector.AnalyticsConnectorListener> listeners = new HashMap<>();
    private final List<String> logged = new ArrayList<>();

    /** A connector that takes a listener for the given origins only and reports each event back. */
    private AnalyticsConnector connector(String... freeOrigins) {
        List<String> free = java.util.Arrays.asList(freeOrigins);
        AnalyticsConnector.AnalyticsConnectorHandle handle = (AnalyticsConnector.AnalyticsConnectorHandle)
                Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[] {AnalyticsConnector.AnalyticsConnectorHandle.class}, (p, m, a) -> null);
        return (AnalyticsConnector) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AnalyticsConnector.class}, (p, method, args) -> {
                    if (method.getName().equals("registerAnalyticsConnectorListener")) {
                        if (!free.contains(args[0])) {
                            return null;
                        }
                        listeners.put((String) args[0], (AnalyticsConnector.AnalyticsConnectorListener) args[1]);
                        return handle;
                    }
                    if (method.getName().equals("logEvent")) {
                        logged.add(args[0] + ":" + args[1]);
                        // Analytics reports the logged app exception back under the "clx" origin.
                        trigger((String) args[0], "_ae");
                    }
                    return null;
                });
    }

    private void trigger(String origin, String name) {
        Bundle params = new Bundle();
        params.putString("_o", origin);
        params.putString("tela", "inicio");
        Bundle extras = new Bundle();
        extras.putString("name", name);
        extras.putBundle("params", params);
        listeners.values().iterator().next().onMessageTriggered(0, extras);
    }

    @Test
    public void handlersAndEventsGoToAnalyticsOnceItIsAvailable() {
        AnalyticsDeferral deferral = new AnalyticsDeferral(requester);
        List<String> breadcrumbs = new ArrayList<>();
        deferral.getListenerAdapter().register(breadcrumbs::add);
        deferral.getEventLogger().logEvent("_ae", new Bundle());
        assertTrue(logged.isEmpty());

        assertNotNull(pending);
        AnalyticsConnector analytics = connector("clx", "crash");
        pending.onResult(() -> analytics);

        assertEquals(1, listeners.size());
        assertTrue(listeners.containsKey("clx"));
        trigger("app", "screen_view");
        assertEquals(1, breadcrumbs.size());
        assertTrue(breadcrumbs.get(0).startsWith("$A$:"));
        assertTrue(breadcrumbs.get(0).contains("\"name\":\"screen_view\""));
        assertTrue(breadcrumbs.get(0).contains("\"tela\":\"inicio\""));

        long before = System.nanoTime();
        deferral.getEventLogger().logEvent("_ae", new Bundle());
        assertEquals(1, logged.size());
        assertEquals("clx:_ae", logged.get(0));
        // The event came back at once, so the logger did not wait out its 500 ms.
        assertTrue(System.nanoTime() - before < 400_000_000L);
    }

    @Test
    public void fallsBackToTheCrashOriginWhenClxIsTaken() {
        new AnalyticsDeferral(requester);
        AnalyticsConnector analytics = connector("crash");
        pending.onResult(() -> analytics);

        assertTrue(listeners.containsKey("crash"));
    }

    @Test
    public void staysDisabledWhenNoOriginIsFree() {
        AnalyticsDeferral deferral = new AnalyticsDeferral(requester);
        List<String> breadcrumbs = new ArrayList<>();
        deferral.getListenerAdapter().register(breadcrumbs::add);
        AnalyticsConnector analytics = connector();
        pending.onResult(() -> analytics);

        assertTrue(listeners.isEmpty());
        deferral.getEventLogger().logEvent("_ae", new Bundle());
        assertTrue(logged.isEmpty());
    }
}
