/*
 * Combined analytics listener that receives player, media-source, bandwidth and DRM callbacks
 * through its four parent interfaces. It adds its own hooks for queue updates, decoder lifetime,
 * rendered output, load statistics and errors. setPlayer supplies a Player together with its
 * Looper, and release and onReset are also part of the contract.
 */
package io.nn.lpop;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

import android.os.Looper;

import java.util.List;

public interface PlayerAnalyticsListener extends Player.Listener, MediaSourceEventListener, BandwidthMeter.EventListener, DrmSessionEventListener {

        /**
         * Receives the whole queued list together with the currently active wrapper.
         */
        void updateMediaQueue(List queue, PlaybackController.Wrapper current);
        void onAttributesChanged(AudioAttributes attributes);
        void onDecoderReleased(String decoderName);
        /**
         * Gives the decoder name, the time its initialization finished and how long initialization
         * took, both in milliseconds.
         */
        void onDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);
        void onOutputRendered(Object output, long renderTimeMs);
        void onMessage(String message);
        void onStatsStopped(DecoderCounters stats);
        void onDecoderFinalized(String decoderName, long finalizedTimestampMs, long durationMs);
        void onStatsStarted(DecoderCounters stats);

        void onBytesTransferred(long bytes);

        void setPlayer(Player player, Looper looper);

        /**
         * The drop count comes with the elapsed time over which those frames were dropped.
         */
        void onDroppedFrames(int droppedFrameCount, long elapsedMs);

        void onInputFormatChanged(Format format, DecoderReuseEvaluation evaluation);

        void onTrackStatsStarted(DecoderCounters stats);

        /**
         * Totals across loads: time in milliseconds and bytes as an int.
         */
        void onLoadStatistics(long totalLoadTimeMs, int totalBytesLoaded);

        void onCodecError(Exception error);

        void onTrackStatsStopped(DecoderCounters stats);

        void onSinkError(Exception error);

        void release();

        /**
         * Gives the error count together with elapsed milliseconds and bytes loaded over that
         * span.
         */
        void onLoadErrorStatistics(int totalLoadErrorCount, long elapsedMs, long bytesLoaded);

        void onReset();

        void onDecoderError(Exception error);

        void onOutputFormatChanged(Format format, DecoderReuseEvaluation evaluation);
    }
