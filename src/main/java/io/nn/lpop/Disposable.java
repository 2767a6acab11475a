/*
 * Declares one method, dispose, taking no arguments and returning nothing.
 */
package io.nn.lpop;

public interface Disposable {
    void dispose();
}
