package io.nn.lpop;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;

/** Logs events to Firebase Analytics under the Crashlytics origin "clx". */
public class ConnectorLogger implements AnalyticsEventLogger {
    private final AnalyticsConnector analyticsConnector;

    public ConnectorLogger(AnalyticsConnector analyticsConnector) {
        this.analyticsConnector = analyticsConnector;
    }

    @Override
    public void logEvent(String name, Bundle params) {
        analyticsConnector.logEvent("clx", name, params);
    }
}
