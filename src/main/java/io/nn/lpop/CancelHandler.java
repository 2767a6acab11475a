package io.nn.lpop;

import kotlin.jvm.functions.Function1;

/**
 * Runs when a cancellable continuation is cancelled; invoke takes the cause (or null).
 */
abstract class CancelHandler implements Function1 {
    public abstract void onCancel(Throwable cause);
}
