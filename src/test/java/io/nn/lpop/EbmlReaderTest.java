package io.nn.lpop;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EbmlReaderTest {

    @Test
    public void headerWhoseChildrenFillItsSizeIsAccepted() throws Exception {
        // Two junk bytes, EBML id, size 4, child id 0x4286 with size 1 and one byte, then more data.
        assertTrue(new EbmlReader().readEbmlHeader(FlacReaderTest.input(
                0x00, 0x01, 0x1A, 0x45, 0xDF, 0xA3, 0x84, 0x42, 0x86, 0x81, 0x01, 0x18, 0x53, 0x80, 0x67)));
    }

    @Test
    public void otherBytesAndOverrunningChildrenAreRejected() throws Exception {
        assertFalse(new EbmlReader().readEbmlHeader(FlacReaderTest.input(
                'R', 'I', 'F', 'F', 0, 0, 0, 0, 'A', 'V', 'I', ' ')));
        // Declared size 3, but the child takes 4 bytes.
        assertFalse(new EbmlReader().readEbmlHeader(FlacReaderTest.input(
                0x1A, 0x45, 0xDF, 0xA3, 0x83, 0x42, 0x86, 0x81, 0x01, 0x18, 0x53, 0x80, 0x67)));
        // Header reaching the end of the input.
        assertFalse(new EbmlReader().readEbmlHeader(FlacReaderTest.input(
                0x1A, 0x45, 0xDF, 0xA3, 0x84, 0x42, 0x86, 0x81, 0x01)));
    }
}
