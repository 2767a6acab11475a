/*
 * Reads entry number index from a table starting at offset, as two words in the layout's byte
 * order; index 2 reads at offset+16 and offset+20.
 */
package io.nn.lpop;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PairReader extends WordPair {
    public PairReader(ByteReaderSource reader, HeaderLayout layout, long offset, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(layout.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        // Each entry holds two 4-byte words.
        offset += index * 8;

        this.first = reader.readWord(buffer, offset);
        this.second = reader.readWord(buffer, offset + 4);
    }
}
