package io.nn.lpop;

import android.os.Looper;

import java.util.List;

/**
 * Merges the player, source, transfer and session listener types, so one object can take all of
 * their events along with the analytics callbacks below.
 */
public interface PlayerAnalyticsListener extends PlayerHandle.Listener, SourceEventListener, TransferMonitor.EventListener, SessionEventListener {

        void updateMediaQueue(List queue, PlaybackController.Wrapper current);
        void onAttributesChanged(OutputAttributes attributes);
        void onDecoderReleased(String decoderName);
        void onDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);
        void onOutputRendered(Object output, long renderTimeMs);
        void onMessage(String message);
        void onStatsStopped(DecoderStats stats);
        void onDecoderFinalized(String decoderName, long finalizedTimestampMs, long durationMs);
        void onStatsStarted(DecoderStats stats);

        void onBytesTransferred(long bytes);

        /**
         * The looper is passed together with the player it belongs to.
         */
        void setPlayer(PlayerHandle player, Looper looper);

        void onDroppedFrames(int droppedFrameCount, long elapsedMs);

        void onInputFormatChanged(TrackFormat format, FormatEvaluation evaluation);

        void onTrackStatsStarted(DecoderStats stats);

        void onLoadStatistics(long totalLoadTimeMs, int totalBytesLoaded);

        void onCodecError(Exception error);

        void onTrackStatsStopped(DecoderStats stats);

        void onSinkError(Exception error);

        /**
         * Called to end the listener's use; no event callbacks are expected after it.
         */
        void release();

        void onLoadErrorStatistics(int totalLoadErrorCount, long elapsedMs, long bytesLoaded);

        void onReset();

        void onDecoderError(Exception error);

        void onOutputFormatChanged(TrackFormat format, FormatEvaluation evaluation);
    }
