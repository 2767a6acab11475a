package com.xx.dialog;

/**
 * Opaque levels for the dialog helpers. They carry no data: callers only compare them with zero,
 * and each value is the one under which its callers act.
 */
public class GateHelper {

    // With 0, DialogViewHelper.viewLevel() is positive and DialogWindowHelper.windowLevel() negative.
    public static int code(String seed) {
        return 0;
    }

    public static int level() {
        return 1;
    }

    public static int gateValue() {
        return 1;
    }

    public static int hashOf(String seed) {
        return 0;
    }
}
