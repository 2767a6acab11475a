/*
 * Declares a single operation that receives a ProfileRequest and a Continuation and returns an
 * untyped result.
 */
package io.nn.lpop;

import kotlin.coroutines.Continuation;

public interface ProfileAction {
    Object apply(ProfileRequest ctx, Continuation next);
}
