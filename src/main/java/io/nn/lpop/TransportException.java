/*
 * Unchecked exception that carries only a message and no cause.
 */
package io.nn.lpop;

public final class TransportException extends RuntimeException {

    public TransportException(String message) {
        super(message);
    }
}
