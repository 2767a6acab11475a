/*
 * Reads one fixed-size entry from a ByteReaderSource into four inherited fields, using the
 * layout's byte order and entry size.
 */
package io.nn.lpop;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class EntryHeader extends HeaderBase {
      public EntryHeader(ByteReaderSource source, HeaderLayout layout, long offset) throws IOException {
        ByteBuffer bb = ByteBuffer.allocate(4);
        bb.order(layout.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // With phoff 64, phentsize 56 and offset 2 the entry starts at 176, and words are read at
        // 176, 180, 184 and 196, all through the same buffer.
        long tempOffset = layout.phoff + (layout.phentsize * offset);
        this.a = source.readWord(bb, tempOffset);
        this.b = source.readWord(bb, tempOffset + 4);
        this.c = source.readWord(bb, tempOffset + 8);
        this.d = source.readWord(bb, tempOffset + 20);
    }
}
