/*
 * Checks strings for spaces. hasNoSpaces is true only for a non-null, non-empty string with no ' '
 * character: "ab" gives true, while "a b", "" and null give false; tabs are not checked.
 */
package io.nn.lpop;

import kotlin.text.StringsKt;

public final class StringChecks {
    public static final StringChecks INSTANCE = new StringChecks();

    private StringChecks() {
    }

    public static final boolean hasNoSpaces(String str) {
        return (str == null || str.length() == 0 || StringsKt.indexOf(str, ' ', 0, false) >= 0) ? false : true;
    }
}
