/*
 * Interface with one write method that takes a source and a target object and may throw
 * IOException.
 */
package io.nn.lpop;

import java.io.IOException;

public interface ObjectWriter {

    public void write(Object src, Object tgt) throws IOException;

}
