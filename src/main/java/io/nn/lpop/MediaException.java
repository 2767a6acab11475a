/*
 * Checked exception carrying an integer error code, optionally wrapping the underlying exception
 * as cause.
 */
package io.nn.lpop;

public final class MediaException
extends Exception {
    public final int errorCode;

    public MediaException(int errorCode) {
        this.errorCode = errorCode;
    }

    public MediaException(int errorCode, Exception cause) {
        super(cause);
        this.errorCode = errorCode;
    }
}
