package io.nn.lpop;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Job;

/**
 * getData and getError expose the two results; resolve needs a Continuation.
 */
public interface Outcome extends Job {
    Object getData();

    Throwable getError();

    Object resolve(Continuation requestContext);
}
