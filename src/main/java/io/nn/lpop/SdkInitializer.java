/*
 * Passes the context to ContextHolder, then wraps a ContextInitTask in a Kotlin lazy value that
 * the constructor does not keep.
 */
package io.nn.lpop;

import android.content.Context;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;

public final class SdkInitializer extends ContextHolder {

    public SdkInitializer(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");

        LazyKt.lazy(new ContextInitTask(context));
    }
}
