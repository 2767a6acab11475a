package io.nn.lpop;

import android.util.Log;
import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Writes to android.util.Log only when Log.isLoggable passes for the constructor tag, not the
 * per-call logTag. An optional prefix goes in front of each message.
 */
public final class TaggedLogger {
    public final String tag;
    private final String messagePrefix;

    /**
     * Creates a logger whose loggability is checked against the supplied tag.
     * @param tag The log tag.
     */
    public TaggedLogger(String tag) {
        this(tag, null);
    }

    public TaggedLogger(String tag, String messagePrefix) {
        Preconditions.checkNotNull(tag, "log tag cannot be null");
        // Log.isLoggable rejects tags longer than 23 characters on older Android, so they are
        // refused here.
        Preconditions.checkArgument(tag.length() <= 23, "tag \"%s\" is longer than the %d character maximum", tag, 23);
        this.tag = tag;
        // An empty prefix is stored as null, so prefixMessage returns the message unchanged.
        this.messagePrefix = messagePrefix != null && messagePrefix.length() > 0 ? messagePrefix : null;
    }
    private final String prefixMessage(String msg) {
        return this.messagePrefix == null ? msg : this.messagePrefix.concat(msg);
    }
    public boolean isLoggable(int level) {
        return Log.isLoggable(this.tag, level);
    }
    /**
     * Log a message at the DEBUG level.
     * @param logTag The tag to log under.
     * @param message The message to log.
     */
    public void log(String message) {
        debug(this.tag, message);
    }
    public void debug(String logTag, String message) {
        // Levels follow android.util.Log: 2 VERBOSE, 3 DEBUG, 5 WARN, 6 ERROR.
        if (isLoggable(3)) {
            Log.d(logTag, prefixMessage(message));
        }
    }
    public void error(String logTag, String message, Throwable t) {
        if (isLoggable(6)) {
            Log.e(logTag, prefixMessage(message), t);
        }
    }
    public void verbose(String logTag, String message) {
        if (isLoggable(2)) {
            Log.v(logTag, prefixMessage(message));
        }
    }
    /**
     * Log a message at the WARN level.
     * @param logTag The tag to log under.
     * @param message The message to log.
     */
    public void warn(String logTag, String message) {
        if (isLoggable(5)) {
            Log.w(logTag, prefixMessage(message));
        }
    }

}
