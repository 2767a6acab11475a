package io.nn.lpop;

import android.content.Context;

import kotlin.jvm.functions.Function0;

/** The lazily run start-up step of SdkInitializer: it yields the context the SDK runs in. */
final class ContextInitTask implements Function0<Context> {
    private final Context context;

    ContextInitTask(Context context) {
        this.context = context;
    }

    @Override
    public Context invoke() {
        return context;
    }
}
