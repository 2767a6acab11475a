/*
 * Static helpers over transport-stream bytes: they locate and confirm packet sync bytes and read a
 * clock value from a packet with a given PID. readPcr returns the same sentinel value on every
 * unmet condition instead of throwing.
 */
package io.nn.lpop;

import com.google.android.exoplayer2.util.ParsableByteArray;

public abstract class TsUtil {

    // Checks whether sync bytes (0x47) line up at 188-byte packet intervals around startOfFirstPacket.
    public static boolean isSyncConfirmed(byte[] data, int headerStartPosition, int limit, int startOfFirstPacket) {
        // Counts consecutive matches over the 9 positions from 4 packets before to 4 after; a
        // position that is out of range or holds another byte resets the count. For example, with
        // startOfFirstPacket 0 and headerStartPosition 0, offsets -4 to -1 fall outside the range,
        // so positions 0, 188, 376, 564 and 752 must all hold sync bytes and limit must exceed
        // 752.
        int syncBytesMatched = 0;
        for (int idx = -4; idx <= 4; idx++) {
            int pos = (idx * 188) + startOfFirstPacket;
            if (pos >= headerStartPosition && pos < limit && data[pos] == 71) {
                syncBytesMatched++;
                if (syncBytesMatched == 5) {
                    return true;
                }
            } else {
                syncBytesMatched = 0;
            }
        }
        return false;
    }

    /**
     * Returns endOfSearch when no sync byte lies in the range from startOfSearch up to, but not
     * including, endOfSearch.
     */
    public static int findSyncByte(byte[] data, int startOfSearch, int endOfSearch) {
        int i = startOfSearch;
        while (i < endOfSearch && data[i] != 71) {
            i++;
        }
        return i;
    }

    public static long readPcr(ParsableByteArray packetBuffer, int startOfPacket, int pcrPid) {
        packetBuffer.setPosition(startOfPacket);
        // Needs at least 5 bytes from startOfPacket. It then reads the 4-byte header, rejects the
        // packet when bit 23 is set, and takes bits 8 to 20 as the PID.
        if (packetBuffer.bytesLeft() < 5) {
            return -9223372036854775807L;
        }
        int tsPacketHeader = packetBuffer.readInt();
        if ((8388608 & tsPacketHeader) != 0) {
            return -9223372036854775807L;
        }
        int pid = (2096896 & tsPacketHeader) >> 8;
        if (pid != pcrPid) {
            return -9223372036854775807L;
        }
        boolean adaptationFieldExists = (tsPacketHeader & 32) != 0;
        // The && chain reads bytes only as far as it gets: first a length byte that must be at
        // least 7, then, with 7 bytes left, a flags byte whose bit 4 must be set. Only after that
        // are 6 bytes read.
        if (adaptationFieldExists && packetBuffer.readUnsignedByte() >= 7 && packetBuffer.bytesLeft() >= 7 && (packetBuffer.readUnsignedByte() & 16) == 16) {
            byte[] pcrBytes = new byte[6];
            packetBuffer.readBytes(pcrBytes, 0, pcrBytes.length);
            return parsePcrBytes(pcrBytes);
        }
        return -9223372036854775807L;
    }

    private static long parsePcrBytes(byte[] pcrBytes) {
        // Builds a 33-bit value from the first 4 bytes shifted up by 1 plus the top bit of byte 4.
        // For example, bytes 0, 0, 0, 1, 0x80 give 2 | 1 = 3.
        return ((pcrBytes[0] & 255L) << 25) | ((pcrBytes[1] & 255L) << 17) | ((pcrBytes[2] & 255L) << 9) | ((pcrBytes[3] & 255L) << 1) | ((pcrBytes[4] & 255L) >> 7);
    }
}
