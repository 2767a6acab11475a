package io.nn.lpop;

public class NamedError extends MessageException {

    /**
     * The message goes unchanged to MessageException's constructor.
     */
    public NamedError(String message) {
        super(message);
    }
}
