/*
 * Declares one callback that turns a value into another result.
 */
package io.nn.lpop;

public interface ResultContinuation {
    Object then(Object value);
}
