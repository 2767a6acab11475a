/*
 * Unchecked exception whose only constructor passes its message to RuntimeException.
 */
package io.nn.lpop;

public class AppRuntimeException extends RuntimeException {
    public AppRuntimeException(String message) {
        super(message);
    }
}
