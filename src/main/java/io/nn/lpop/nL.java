package io.nn.lpop;

/** Exception with a message; NamedError extends it. */
public class nL extends Exception {
    public nL(String message) {
        super(message);
    }
}
