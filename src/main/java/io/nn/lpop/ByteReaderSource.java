package io.nn.lpop;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/** Reads the words of an ELF file at given offsets, in the byte order set on the buffer. */
public class ByteReaderSource {
    private final FileChannel channel;

    public ByteReaderSource(FileChannel channel) {
        this.channel = channel;
    }

    /** Reads 4 bytes at offset as an unsigned 32-bit word. */
    public long readWord(ByteBuffer buffer, long offset) throws IOException {
        buffer.position(0);
        buffer.limit(4);
        long read = 0;
        while (read < 4) {
            int n = channel.read(buffer, offset + read);
            if (n == -1) {
                throw new EOFException();
            }
            read += n;
        }
        buffer.position(0);
        return buffer.getInt() & 0xFFFFFFFFL;
    }
}
