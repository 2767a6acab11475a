/*
 * Callback that receives an exception and an object identifying its model.
 */
package io.nn.lpop;

public interface ErrorCallback {
    void onError(Exception error, Object modelIdentifier);
}
