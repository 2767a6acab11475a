package io.nn.lpop;

/** A transport failure, emitted as the "error" event. */
public class TransportError extends Exception {
    public TransportError(String message, Exception cause) {
        super(message, cause);
    }
}
