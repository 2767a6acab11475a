package io.nn.lpop;

public class NamedError extends nL {

    /**
     * The message goes unchanged to nL's constructor.
     */
    public NamedError(String message) {
        super(message);
    }
}
