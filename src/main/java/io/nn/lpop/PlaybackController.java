package io.nn.lpop;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaPeriodId;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.TransferListener;

import android.os.Handler;

/** Source of media that is prepared for a caller and hands out outputs for playback. */
public interface PlaybackController {
    /** Factory for {@link PlaybackController} instances. */
    interface Factory {

        /** Creates a {@link PlaybackController} for the given request. */
        PlaybackController create(MediaItem position);

        /**
         * Sets the {@link LoadErrorHandlingPolicy} used by the controllers created from this factory.
         *
         * @param loadErrorHandlingPolicy A {@link LoadErrorHandlingPolicy}.
         * @return This factory, for convenience.
         */
        Factory setLoadErrorPolicy(LoadErrorHandlingPolicy loadErrorHandlingPolicy);

        /**
         * Sets the {@link DrmSessionManagerProvider} used by the controllers created from this factory.
         *
         * @param drmSessionManagerProvider A {@link DrmSessionManagerProvider}.
         * @return This factory, for convenience.
         */
        Factory setDrmProvider(DrmSessionManagerProvider drmSessionManagerProvider);
    }

    /**
     * Listener of changes in controller state.
     */
    interface Callback {

        /**
         * Called when the state of a {@link PlaybackController} changes.
         *
         * @param playbackController The {@link PlaybackController} whose state changed.
         * @param context The new state.
         */
        void onStateChanged(PlaybackController playbackController, Timeline context);

    }

    /**
     * Identifier passed to {@link #createSource(Wrapper, Allocator, long)}.
     */
    final class Wrapper extends MediaPeriodId {

        /**
         * Wraps an existing key so it can be passed to createSource.
         */
        public Wrapper(MediaPeriodId other) {
            super(other);
        }

        public Wrapper(Object periodUid) {
            super(periodUid);
        }

        /**
         * Arguments go to MediaPeriodId unchanged and in the same order.
         */
        public Wrapper(
                Object periodUid, int windowSequencenumber, int adIndexInAdGroup, long nextAdGroupIndex) {
            super(periodUid, windowSequencenumber, adIndexInAdGroup, nextAdGroupIndex);
        }

        public Wrapper(Object periodUid, long windowSequencenumber) {
            super(periodUid, windowSequencenumber);
        }

        public Wrapper(Object periodUid, long windowSequencenumber, int nextAdGroupIndex) {
            super(periodUid, windowSequencenumber, nextAdGroupIndex);
        }

        /**
         * Returns a new identifier for the specified {@code newPeriodUid}.
         *
         * @param newPeriodUid The uid of the new period.
         * @return A new identifier with the specified {@code newPeriodUid}
         */
        public Wrapper wrap(Object newPeriodUid) {
            // The copy from copyWithPeriodUid is wrapped again, so callers keep a Wrapper rather than a
            // bare MediaPeriodId.
            return new Wrapper(super.copyWithPeriodUid(newPeriodUid));
        }
    }

    /** Returns the request this controller plays. */
    MediaItem getSession();

    /**
     * Returns the current state.
     *
     * @return The state.
     */
    Timeline getState();

    /** Releases an output created by {@link #createSource(Wrapper, Allocator, long)}. */
    void setOutput(MediaPeriod output);

    /**
     * Prepares the controller for the given callback.
     */
    void prepare(Callback callback, TransferListener monitor, PlayerId popAntLink);

    boolean isPlaying();

    void start(Callback callback);

    void stop();

    /**
     * Adds a callback.
     *
     * @param callback The callback to register.
     */
    void addCallback(Callback callback);

    /**
     * Removes a callback.
     *
     * @param callback The callback to unregister.
     */
    void removeCallback(Callback callback);

    /**
     * A handler is given only when adding; removal matches by the listener alone.
     */
    void addListener(Handler handler, MediaSourceEventListener videoRendererEventListener);

    void removeListener(MediaSourceEventListener manifestEventListener);

    /**
     * As with addListener, the handler is needed only here; removeAnalyticsListener takes just the
     * listener.
     */
    void addAnalyticsListener(Handler handler, DrmSessionEventListener analyticsListener);

    /** Removes a {@link DrmSessionEventListener} from the controller. */
    void removeAnalyticsListener(DrmSessionEventListener analyticsListener);

    /**
     * Each output returned here is later handed back to setOutput, which releases it. The output
     * starts from startTimeUs.
     */
    MediaPeriod createSource(Wrapper outputBuffer, Allocator drmSession, long startTimeUs);
}
