package im.crisp.client.internal.util;

import android.util.Log;

/**
 * Logs a message in full: Android cuts a log line at about 4000 characters, so longer messages
 * are written in chunks.
 */
public final class Logger {
    private static final int CHUNK = 4000;

    private Logger() {
    }

    public static void log(int priority, String tag, String msg) {
        for (int start = 0; start < msg.length(); start += CHUNK) {
            Log.println(priority, tag, msg.substring(start, Math.min(msg.length(), start + CHUNK)));
        }
    }
}
