/*
 * IOException subtype that carries only a message, passed to its superclass.
 */
package io.nn.lpop;

import java.io.IOException;

public class ExtractorIOException extends IOException {
    public ExtractorIOException(String s) {
        super(s);
    }
}
