/*
 * Declares one interceptor step that takes a chain and a coroutine continuation.
 */
package io.nn.lpop;

import kotlin.coroutines.Continuation;

public interface Interceptor {
    Object intercept(InterceptorChain chain, Continuation context);
}
