/*
 * Wraps android.os.Trace section markers so callers can bracket code on any API level.
 */
package io.nn.lpop;

import com.google.android.exoplayer2.util.Util;

import android.os.Trace;

public abstract class TraceCompat {
    public static void beginSection(String sectionName) {
        // Trace exists from API 18; below that, begin and end both do nothing, keeping them
        // balanced.
        if (Util.SDK_INT >= 18) {
            TraceCompat.beginSectionNative(sectionName);
        }
    }

    private static void beginSectionNative(String sectionName) {
        Trace.beginSection(sectionName);
    }

    public static void endSection() {
        if (Util.SDK_INT >= 18) {
            TraceCompat.endSectionNative();
        }
    }

    private static void endSectionNative() {
        Trace.endSection();
    }
}
