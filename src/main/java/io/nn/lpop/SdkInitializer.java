package io.nn.lpop;

import android.content.Context;

public final class SdkInitializer extends ContextHolder {

    public SdkInitializer(Context context) {
        super(context);
        // This check runs after super(context), because Java requires the super call to come
        // first.
        NullChecks.checkNotNullParameter(context, "context");

        LazyFactory.lazy(new ContextInitTask(context));
    }
}
