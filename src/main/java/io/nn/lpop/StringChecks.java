package io.nn.lpop;

public final class StringChecks {
    public static final StringChecks INSTANCE = new StringChecks();

    private StringChecks() {
    }

    /**
     * False for null, empty, or any ASCII space character; other whitespace is not checked.
     */
    public static final boolean hasNoSpaces(String str) {
        return (str == null || str.length() == 0 || CharSearch.indexOf(str, ' ', 0, false, 6, null) >= 0) ? false : true;
    }
}
