/*
 * Merges RequestCallback and TransitionCallback into one type, adding no members.
 */
package io.nn.lpop;

public interface CompositeCallback extends RequestCallback, TransitionCallback {
}
