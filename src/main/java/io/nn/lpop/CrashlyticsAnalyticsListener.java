package io.nn.lpop;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;

/**
 * Gets the events Firebase Analytics reports: those of origin "clx" go to the event receiver, all
 * others become breadcrumbs.
 */
public class CrashlyticsAnalyticsListener implements AnalyticsConnector.AnalyticsConnectorListener {
    private AnalyticsBreadcrumbReceiver breadcrumbReceiver;
    private TimedEventLogger eventReceiver;

    public void setBreadcrumbReceiver(AnalyticsBreadcrumbReceiver receiver) {
        this.breadcrumbReceiver = receiver;
    }

    public void setEventReceiver(TimedEventLogger receiver) {
        this.eventReceiver = receiver;
    }

    @Override
    public void onMessageTriggered(int id, Bundle extras) {
        if (extras == null) {
            return;
        }
        Bundle params = extras.getBundle("params");
        if (params == null) {
            return;
        }
        String name = extras.getString("name");
        if ("clx".equals(params.getString("_o"))) {
            if (eventReceiver != null) {
                eventReceiver.onEvent(name, params);
            }
        } else if (breadcrumbReceiver != null) {
            breadcrumbReceiver.onEvent(name, params);
        }
    }
}
