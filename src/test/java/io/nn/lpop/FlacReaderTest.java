package io.nn.lpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class FlacReaderTest {

    static ExtractorInput input(int... bytes) {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            data[i] = (byte) bytes[i];
        }
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        return new DefaultExtractorInput(in::read, 0, data.length);
    }

    @Test
    public void streamMarkerIsRecognisedOnlyOnFlacBytes() throws Exception {
        assertTrue(FlacReader.isFlacStreamMarker(input('f', 'L', 'a', 'C', 0)));
        assertFalse(FlacReader.isFlacStreamMarker(input('O', 'g', 'g', 'S', 0)));
        FlacReader.readStreamMarker(input('f', 'L', 'a', 'C'));
        try {
            FlacReader.readStreamMarker(input('f', 'L', 'a', 'c'));
            fail();
        } catch (ParserException expected) {
        }
    }

    @Test
    public void frameSyncCodeKeepsLowBitsAndRejectsOtherBytes() throws Exception {
        ExtractorInput in = input(0xFF, 0xF9, 0x00);
        assertEquals(0xFFF9, FlacReader.readFrameSyncCode(in));
        // Only peeked: the read position stays at the start.
        assertEquals(0, in.getPosition());
        try {
            FlacReader.readFrameSyncCode(input(0xFF, 0xF0));
            fail();
        } catch (ParserException expected) {
        }
    }

    @Test
    public void seekTableStopsAtPlaceholderPoint() {
        // Block header byte (skipped), 24-bit length 54 = three 18-byte points, the second a placeholder.
        byte[] table = new byte[4 + 54];
        table[3] = 54;
        table[4 + 7] = 5;         // sample number 5
        table[4 + 15] = 100;      // offset 100
        for (int i = 0; i < 8; i++) {
            table[4 + 18 + i] = (byte) 0xFF; // sample number -1
        }
        com.google.android.exoplayer2.util.ParsableByteArray data =
                new com.google.android.exoplayer2.util.ParsableByteArray(table);
        com.google.android.exoplayer2.extractor.FlacStreamMetadata.SeekTable seekTable =
                FlacReader.parseSeekTable(data);
        assertEquals(1, seekTable.pointSampleNumbers.length);
        assertEquals(5, seekTable.pointSampleNumbers[0]);
        assertEquals(100, seekTable.pointOffsets[0]);
        assertEquals(table.length, data.getPosition());
    }
}
