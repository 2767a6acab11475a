package io.nn.lpop;

import android.content.Context;

/** Base of the SDK parts that keep the context they were made with. */
public class ContextHolder {
    protected final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
