package io.nn.lpop;

import android.content.Context;
import kotlin.jvm.internal.Intrinsics;

public final class SdkInitializer extends ContextHolder {

    public SdkInitializer(Context context) {
        super(context);
        // This check runs after super(context), because Java requires the super call to come
        // first.
        Intrinsics.checkNotNullParameter(context, "context");

        LazyFactory.lazy(new ContextInitTask(context));
    }
}
