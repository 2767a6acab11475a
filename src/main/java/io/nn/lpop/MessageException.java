package io.nn.lpop;

/** Exception with a message; NamedError extends it. */
public class MessageException extends Exception {
    public MessageException(String message) {
        super(message);
    }
}
