package io.nn.lpop;

import android.content.Context;

/** The value ContextValueProvider gives for a context: its package name. */
final class ContextValues {
    static String valueFor(Context context) {
        return context.getPackageName();
    }
}
