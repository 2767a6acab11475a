package io.nn.lpop;

import static org.junit.Assert.assertEquals;

import java.io.EOFException;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.junit.Test;

public class ElfReadersTest {
    private static final int PHOFF = 52;
    private static final int PHENTSIZE = 32;
    private static final int DYNAMIC = 200;

    /** A 32-bit ELF file with 2 program headers and 2 dynamic entries, in the given byte order. */
    private File elf(ByteOrder order) throws Exception {
        ByteBuffer b = ByteBuffer.allocate(DYNAMIC + 16).order(order);
        b.put(new byte[] {0x7f, 'E', 'L', 'F', 1, (byte) (order == ByteOrder.BIG_ENDIAN ? 2 : 1), 1});
        int second = PHOFF + PHENTSIZE;
        b.putInt(second, 2);                 // PT_DYNAMIC
        b.putInt(second + 4, DYNAMIC);       // offset
        b.putInt(second + 8, 0x80001000);    // vaddr above 2^31
        b.putInt(second + 20, 16);           // memsz
        b.putInt(DYNAMIC + 8, 1);            // DT_NEEDED
        b.putInt(DYNAMIC + 12, 0x2a);
        File file = File.createTempFile("lib", ".so");
        file.deleteOnExit();
        Files.write(file.toPath(), b.array());
        return file;
    }

    private static HeaderLayout layout(boolean bigEndian) {
        HeaderLayout layout = new HeaderLayout();
        layout.bigEndian = bigEndian;
        layout.phoff = PHOFF;
        layout.phentsize = PHENTSIZE;
        return layout;
    }

    private void readsEntries(ByteOrder order) throws Exception {
        try (FileChannel channel = FileChannel.open(elf(order).toPath(), StandardOpenOption.READ)) {
            ByteReaderSource source = new ByteReaderSource(channel);
            HeaderLayout layout = layout(order == ByteOrder.BIG_ENDIAN);

            EntryHeader header = new EntryHeader(source, layout, 1);
            assertEquals(2, header.a);
            assertEquals(DYNAMIC, header.b);
            assertEquals(0x80001000L, header.c);
            assertEquals(16, header.d);

            PairReader needed = new PairReader(source, layout, header.b, 1);
            assertEquals(1, needed.first);
            assertEquals(0x2a, needed.second);
        }
    }

    @Test
    public void readsProgramHeaderAndDynamicEntryLittleEndian() throws Exception {
        readsEntries(ByteOrder.LITTLE_ENDIAN);
    }

    @Test
    public void readsProgramHeaderAndDynamicEntryBigEndian() throws Exception {
        readsEntries(ByteOrder.BIG_ENDIAN);
    }

    @Test(expected = EOFException.class)
    public void entryPastTheEndOfTheFileFails() throws Exception {
        try (RandomAccessFile file = new RandomAccessFile(elf(ByteOrder.LITTLE_ENDIAN), "r")) {
            new EntryHeader(new ByteReaderSource(file.getChannel()), layout(false), 10);
        }
    }
}
