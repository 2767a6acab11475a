package io.nn.lpop;

import android.os.Trace;

/**
 * Trace calls run only when the level check passes. Otherwise begin and end do nothing.
 */
public abstract class TraceCompat {
    public static void beginSection(String sectionName) {
        if (BinarySearch.apiLevel >= 18) {
            TraceCompat.beginSectionNative(sectionName);
        }
    }

    /**
     * The Trace call sits in its own method so it runs only behind the level check.
     */
    private static void beginSectionNative(String sectionName) {
        Trace.beginSection(sectionName);
    }

    public static void endSection() {
        if (BinarySearch.apiLevel >= 18) {
            TraceCompat.endSectionNative();
        }
    }

    private static void endSectionNative() {
        Trace.endSection();
    }
}
