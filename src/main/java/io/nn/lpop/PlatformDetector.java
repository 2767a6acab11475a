/*
 * Probes once, when the class is initialized, for libcore.io.Memory and for Robolectric, and
 * reports an Android runtime only when the first class loads and the second does not.
 */
package io.nn.lpop;

abstract class PlatformDetector {
    private static final Class MEMORY_CLASS = loadClass("libcore.io.Memory");
    private static final boolean ROBOLECTRIC_PRESENT = loadClass("org.robolectric.Robolectric") != null;

    static Class getMemoryClass() {
        return MEMORY_CLASS;
    }

    static boolean isAndroidRuntime() {
        return MEMORY_CLASS != null && !ROBOLECTRIC_PRESENT;
    }

    /**
     * Any Throwable, linkage errors included, becomes null, so a failed probe counts as absent.
     */
    private static Class loadClass(String str) {
        try {
            return Class.forName(str);
        } catch (Throwable unused) {
            return null;
        }
    }
}
