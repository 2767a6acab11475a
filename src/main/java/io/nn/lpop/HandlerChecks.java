/*
 * requireHandler throws Kotlin's null-parameter exception when handler is null.
 */
package io.nn.lpop;

import com.ironsource.ic;
import kotlin.jvm.internal.Intrinsics;

public abstract class HandlerChecks {
    public static void requireHandler(ic ad, com.ironsource.jc handler) {
        Intrinsics.checkNotNullParameter(handler, "handler");
    }
}
