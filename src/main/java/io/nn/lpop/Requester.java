/*
 * Lets a caller register a callback that receives a ValueSupplier result.
 */
package io.nn.lpop;

public interface Requester {
    void setCallback(Callback callback);

    interface Callback {
        void onResult(ValueSupplier result);
    }
}
