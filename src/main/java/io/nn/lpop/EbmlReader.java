/*
 * Checks whether an input starts like an EBML document by peeking only, without consuming it: it
 * searches a bounded prefix for the EBML header ID, reads the header's size, then walks the child
 * elements by reading each ID and size and skipping its body. readVarint decodes EBML
 * variable-length integers through the shared 8-byte buffer and adds their lengths to bytesRead,
 * which readEbmlHeader uses to track its peek offset.
 */
package io.nn.lpop;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;

final class EbmlReader {
    /**
     * Count of bytes peeked so far; readEbmlHeader resets it to 4 on each call.
     */
    private int bytesRead;
    /**
     * Eight bytes suffice because a non-zero first byte marks at most seven extra bytes.
     */
    private final ParsableByteArray buffer = new ParsableByteArray(8);

    public EbmlReader() {
    }

    /**
     * The number of leading zero bits in the first byte gives the count of extra bytes; the marker
     * bit is cleared and the extra bytes appended high first. For 0x42 then 0x10: the mask stops
     * at 0x40, one extra byte, value 0x02 then 0x0210 = 528, and bytesRead grows by 2.
     */
    private long readVarint(ExtractorInput extractorInput) throws IOException {
        extractorInput.peekFully(this.buffer.getData(), 0, 1);
        int i = this.buffer.getData()[0] & 255;
        // A zero first byte has no marker bit, so it is not a valid length and is reported as
        // Long.MIN_VALUE.
        if (i == 0) {
            return Long.MIN_VALUE;
        }
        int i2 = 128;
        int i3 = 0;
        while ((i & i2) == 0) {
            i2 >>= 1;
            i3++;
        }
        int i4 = i & (~i2);
        extractorInput.peekFully(this.buffer.getData(), 1, i3);
        for (int i5 = 0; i5 < i3; i5++) {
            i4 = (i4 << 8) + (this.buffer.getData()[i5 + 1] & 255);
        }
        this.bytesRead += i3 + 1;
        return i4;
    }

    public boolean readEbmlHeader(ExtractorInput extractorInput) throws IOException {
        int i;
        long length = extractorInput.getLength();
        // Search limit: the input length when known and no more than 1024, otherwise 1024; a
        // 500-byte input gives 500, an unknown or 5000-byte one gives 1024.
        int i3 = (int) ((length == -1 || length > 1024) ? 1024 : length);
        extractorInput.peekFully(this.buffer.getData(), 0, 4);
        long tag = this.buffer.readUnsignedInt();
        this.bytesRead = 4;
        // Scan for the EBML header element ID (0x1A45DFA3)
        while (tag != 440786851) {
            i = this.bytesRead + 1;
            this.bytesRead = i;
            if (i == i3) {
                return false;
            }
            extractorInput.peekFully(this.buffer.getData(), 0, 1);
            // Shifts the window by one byte and keeps only 32 bits, so tag always holds the last
            // four bytes peeked.
            tag = ((tag << 8) & 0xFFFFFF00L) | (this.buffer.getData()[0] & 255);
        }
        long readVarint = readVarint(extractorInput);
        long j = this.bytesRead;
        // j2 is the offset where the header ends; a header reaching or passing a known input end
        // is rejected.
        long j2 = j + readVarint;
        if (readVarint == Long.MIN_VALUE || (length != -1 && j2 >= length)) {
            return false;
        }
        while (true) {
            int i4 = this.bytesRead;
            if (i4 >= j2) {
                // Succeeds only if the children end exactly at the header end; overshooting means
                // the sizes did not fit.
                return i4 == j2;
            }
            if (readVarint(extractorInput) == Long.MIN_VALUE) {
                return false;
            }
            long readVarint2 = readVarint(extractorInput);
            // A Long.MIN_VALUE size also fails the < 0 test, and sizes above int range are refused
            // because the skip takes an int.
            if (readVarint2 < 0 || readVarint2 > 2147483647L) {
                return false;
            }
            // A zero-size child has no body to skip.
            if (readVarint2 != 0) {
                int i5 = (int) readVarint2;
                extractorInput.advancePeekPosition(i5);
                this.bytesRead += i5;
            }
        }
    }
}
