/*
 * Seeks in an MPEG transport stream by binary search over byte offsets, with PCR timestamps from
 * one PID as the clock. The outer class sets up ExoPlayer's BinarySearchSeeker over the stream's
 * time and byte ranges, and the inner seeker is called at each probe. That seeker peeks a window
 * of bytes without consuming it, walks whole 188-byte packets and reports whether the target time
 * lies before, inside or after the window. Its buffer is reused across probes and emptied when the
 * seek finishes.
 */
package io.nn.lpop;

import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.TimestampAdjuster;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;

final class TsSeekerFactory
extends BinarySearchSeeker {
    public TsSeekerFactory(TimestampAdjuster timestampAdjuster, long duration, long inputLength, int pid, int searchBytes) {
        // Time bounds run from 0 to duration + 1 and byte bounds from 0 to inputLength; 188 is one
        // packet and 940 is five packets.
        super(new BinarySearchSeeker.DefaultSeekTimestampConverter(), new PcrTimestampSeeker(pid, timestampAdjuster, searchBytes), duration, 0L, duration + 1L, 0L, inputLength, 188L, 940);
    }

    private static final class PcrTimestampSeeker
    implements BinarySearchSeeker.TimestampSeeker {
        private final int pid;
        private final ParsableByteArray packetBuffer;
        private final int searchBytes;
        private final TimestampAdjuster timestampAdjuster;

        public PcrTimestampSeeker(int pid, TimestampAdjuster timestampAdjuster, int searchBytes) {
            this.pid = pid;
            this.timestampAdjuster = timestampAdjuster;
            this.searchBytes = searchBytes;
            this.packetBuffer = new ParsableByteArray();
        }

        // -9223372036854775807L marks an unset timestamp
        private BinarySearchSeeker.TimestampSearchResult findSeekPoint(ParsableByteArray buffer, long targetTime, long bufferStart) {
            // Positions returned are offsets into the buffer plus bufferStart, so they are
            // absolute stream positions.
            int limit = buffer.limit();
            long lastPcrTime = -9223372036854775807L;
            long lastPacketEnd = -1;
            long lastPcrPacketStart = -1;
            while (buffer.bytesLeft() >= 188) {
                // Resyncs at the next sync byte from the current position, skipping bytes that do
                // not start a packet.
                int packetStart = TsUtil.findSyncByte(buffer.getData(), buffer.getPosition(), limit);
                int packetEnd = packetStart + 188;
                // Stops when what remains cannot hold a whole packet.
                if (packetEnd > limit) break;
                long pcr = TsUtil.readPcr(buffer, packetStart, this.pid);
                if (pcr != -9223372036854775807L) {
                    long pcrTime = this.timestampAdjuster.adjustTsTimestamp(pcr);
                    // A PCR past the target with no earlier PCR means the whole window is too
                    // late; otherwise the previous PCR packet is the seek point.
                    if (pcrTime > targetTime) {
                        if (lastPcrTime == -9223372036854775807L) {
                            return BinarySearchSeeker.TimestampSearchResult.overestimatedResult(pcrTime, bufferStart);
                        }
                        return BinarySearchSeeker.TimestampSearchResult.targetFoundResult(bufferStart + lastPcrPacketStart);
                    }
                    // A PCR less than 100000 microseconds below the target counts as a hit, e.g.
                    // target 5000000 and pcrTime 4950000.
                    if (100000L + pcrTime > targetTime) {
                        return BinarySearchSeeker.TimestampSearchResult.targetFoundResult(bufferStart + (long)packetStart);
                    }
                    lastPcrTime = pcrTime;
                    lastPcrPacketStart = packetStart;
                }
                buffer.setPosition(packetEnd);
                lastPacketEnd = packetEnd;
            }
            // Every PCR seen was too early: report the last one and the end of the last full
            // packet so the search moves forward.
            if (lastPcrTime != -9223372036854775807L) {
                return BinarySearchSeeker.TimestampSearchResult.underestimatedResult(lastPcrTime, bufferStart + lastPacketEnd);
            }
            return BinarySearchSeeker.TimestampSearchResult.NO_TIMESTAMP_IN_RANGE_RESULT;
        }

        @Override
        public void onSeekFinished() {
            // Drops the peeked bytes so the window is not held between seeks.
            this.packetBuffer.reset(Util.EMPTY_BYTE_ARRAY);
        }

        @Override
        public BinarySearchSeeker.TimestampSearchResult searchForTimestamp(ExtractorInput input, long targetTime) throws IOException {
            long position = input.getPosition();
            // Takes searchBytes or the remaining input, whichever is smaller, e.g. 100000 with
            // 30000 left gives 30000.
            int bytesToSearch = (int)Math.min((long)this.searchBytes, input.getLength() - position);
            this.packetBuffer.reset(bytesToSearch);
            // Peeking does not advance the input's read position.
            input.peekFully(this.packetBuffer.getData(), 0, bytesToSearch);
            return this.findSeekPoint(this.packetBuffer, targetTime, position);
        }
    }

}
