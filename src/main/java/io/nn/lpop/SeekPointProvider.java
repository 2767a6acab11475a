/*
 * Extends ExoPlayer's SeekMap with a position adjustment and a duration query. The nested
 * UnseekableSeekMap answers them with fixed values: -1 for the duration and 0 for any position.
 */
package io.nn.lpop;

import com.google.android.exoplayer2.extractor.SeekMap;

interface SeekPointProvider extends SeekMap {

    class UnseekableSeekMap extends SeekMap.Unseekable implements SeekPointProvider {
        public UnseekableSeekMap() {
            // getDurationUs below returns -1 whatever value is passed up here.
            super(-9223372036854775807L);
        }

        @Override // io.nn.lpop.SeekPointProvider
        public long getDurationUs() {
            return -1L;
        }

        @Override // io.nn.lpop.SeekPointProvider
        public long adjustPosition(long positionUs) {
            return 0L;
        }
    }

    long adjustPosition(long positionUs);

    long getDurationUs();
}
