/*
 * Builds a CancellationException with the given message and attaches the given throwable as its
 * cause, since that exception type has no constructor taking a cause.
 */
package io.nn.lpop;

import java.util.concurrent.CancellationException;

public abstract class CoroutineUtils {
    public static final CancellationException cancellationException(String str, Throwable th) {
        CancellationException cancellationException = new CancellationException(str);
        cancellationException.initCause(th);
        return cancellationException;
    }
}
