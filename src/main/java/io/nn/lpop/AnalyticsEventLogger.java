package io.nn.lpop;

import android.os.Bundle;

/** Sends one named event with its parameters. */
public interface AnalyticsEventLogger {
    void logEvent(String name, Bundle params);
}
