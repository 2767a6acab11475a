package io.nn.lpop;

import android.util.Log;

/** Logger of the crash reporting SDK; writes under one tag. */
public class SdkLogger {
    private static final SdkLogger DEFAULT = new SdkLogger("FirebaseCrashlytics");
    private final String tag;

    SdkLogger(String tag) {
        this.tag = tag;
    }

    public static SdkLogger getDefault() {
        return DEFAULT;
    }

    public void debug(String text) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, text);
        }
    }

    public void warn(String text) {
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, text);
        }
    }
}
