package io.nn.lpop;

import java.io.IOException;

/**
 * Seeks in a transport stream by binary-searching on PCR timestamps for one PID. Packets are 188
 * bytes long.
 */
final class TsSeekerFactory
extends SearchSeeker {
    public TsSeekerFactory(StreamTimestampAdjuster timestampAdjuster, long duration, long inputLength, int pid, int searchBytes) {
        super(new SearchSeeker.DefaultTimestampConverter(), new PcrTimestampSeeker(pid, timestampAdjuster, searchBytes), duration, 0L, duration + 1L, 0L, inputLength, 188L, 940);
    }

    /**
     * Scans a peeked window of packets for the PCR nearest below the target time.
     */
    private static final class PcrTimestampSeeker
    implements SearchSeeker.TimestampFinder {
        private final int pid;
        private final ParsableBytes packetBuffer;
        private final int searchBytes;
        private final StreamTimestampAdjuster timestampAdjuster;

        public PcrTimestampSeeker(int pid, StreamTimestampAdjuster timestampAdjuster, int searchBytes) {
            this.pid = pid;
            this.timestampAdjuster = timestampAdjuster;
            this.searchBytes = searchBytes;
            this.packetBuffer = new ParsableBytes();
        }

        // -9223372036854775807L marks an unset timestamp
        private SearchSeeker.SearchResult findSeekPoint(ParsableBytes buffer, long targetTime, long bufferStart) {
            // Positions inside the buffer are relative, and bufferStart turns them into stream
            // offsets.
            int limit = buffer.limit();
            long lastPcrTime = -9223372036854775807L;
            long lastPacketEnd = -1;
            long lastPcrPacketStart = -1;
            // Only whole 188-byte packets are examined; a partial packet at the end stops the
            // scan.
            while (buffer.bytesLeft() >= 188) {
                int packetStart = TsPackets.findSyncBytePosition(buffer.getData(), buffer.getPosition(), limit);
                int packetEnd = packetStart + 188;
                if (packetEnd > limit) break;
                long pcr = TsPackets.readPcrFromPacket(buffer, packetStart, this.pid);
                if (pcr != -9223372036854775807L) {
                    long pcrTime = this.timestampAdjuster.adjustTsTimestamp(pcr);
                    // The first PCR already past the target means the whole window is too late.
                    if (pcrTime > targetTime) {
                        if (lastPcrTime == -9223372036854775807L) {
                            return SearchSeeker.SearchResult.overestimated(pcrTime, bufferStart);
                        }
                        // An earlier PCR was below the target, so the seek lands on that earlier
                        // packet.
                        return SearchSeeker.SearchResult.targetFound(bufferStart + lastPcrPacketStart);
                    }
                    // A PCR less than 100000 below the target is close enough to stop searching.
                    if (100000L + pcrTime > targetTime) {
                        return SearchSeeker.SearchResult.targetFound(bufferStart + (long)packetStart);
                    }
                    lastPcrTime = pcrTime;
                    lastPcrPacketStart = packetStart;
                }
                buffer.setPosition(packetEnd);
                lastPacketEnd = packetEnd;
            }
            // All PCRs found were below the target. The search continues after the last whole
            // packet.
            if (lastPcrTime != -9223372036854775807L) {
                return SearchSeeker.SearchResult.underestimated(lastPcrTime, bufferStart + lastPacketEnd);
            }
            return SearchSeeker.SearchResult.NO_TIMESTAMP_IN_RANGE;
        }

        @Override
        public void onSeekFinished() {
            // Swaps in an empty array so the search buffer is not kept after seeking.
            this.packetBuffer.setData(ByteArrays.EMPTY_BYTES);
        }

        @Override
        public SearchSeeker.SearchResult searchForTimestamp(StreamInput input, long targetTime) throws IOException {
            long position = input.getPosition();
            // Reads at most searchBytes, and never past the end of the input.
            int bytesToSearch = (int)Math.min((long)this.searchBytes, input.getLength() - position);
            this.packetBuffer.reset(bytesToSearch);
            input.peekFully(this.packetBuffer.getData(), 0, bytesToSearch);
            return this.findSeekPoint(this.packetBuffer, targetTime, position);
        }
    }

}
