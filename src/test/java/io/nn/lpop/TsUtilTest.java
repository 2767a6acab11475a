package io.nn.lpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.util.ParsableByteArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TsUtilTest {

    @Test
    public void syncByteSearchFindsFirstSyncOrEnd() {
        byte[] data = {0x00, 0x12, 0x47, 0x47};
        assertEquals(2, TsUtil.findSyncByte(data, 0, 4));
        assertEquals(3, TsUtil.findSyncByte(data, 3, 4));
        assertEquals(2, TsUtil.findSyncByte(data, 0, 2));
    }

    @Test
    public void syncIsConfirmedOnlyByFivePacketsInARow() {
        byte[] data = new byte[188 * 5];
        for (int i = 0; i < 5; i++) {
            data[i * 188] = 0x47;
        }
        assertTrue(TsUtil.isSyncConfirmed(data, 0, data.length, 0));
        data[3 * 188] = 0;
        assertFalse(TsUtil.isSyncConfirmed(data, 0, data.length, 0));
    }

    @Test
    public void pcrIsReadFromItsPidOnly() {
        // PID 0x100, adaptation field of 7 bytes with the PCR flag; PCR base 3.
        byte[] packet = {0x47, 0x01, 0x00, 0x20, 7, 0x10, 0, 0, 0, 1, (byte) 0x80, 0};
        assertEquals(3L, TsUtil.readPcr(new ParsableByteArray(packet), 0, 0x100));
        assertEquals(-9223372036854775807L, TsUtil.readPcr(new ParsableByteArray(packet), 0, 0x101));
        packet[5] = 0;
        assertEquals(-9223372036854775807L, TsUtil.readPcr(new ParsableByteArray(packet), 0, 0x100));
    }
}
