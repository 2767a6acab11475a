package io.nn.lpop;

import android.os.Bundle;

/** Placeholder used until the analytics connector is available: events are dropped. */
public class UnavailableAnalyticsEventLogger implements AnalyticsEventLogger {
    @Override
    public void logEvent(String name, Bundle params) {
        SdkLogger.getDefault().debug("Skipping logging Crashlytics event to Firebase, no Firebase Analytics");
    }
}
