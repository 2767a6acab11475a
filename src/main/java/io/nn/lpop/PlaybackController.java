package io.nn.lpop;

import android.os.Handler;

/** Source of media that is prepared for a caller and hands out outputs for playback. */
public interface PlaybackController {
    /** Factory for {@link PlaybackController} instances. */
    interface Factory {

        /** Creates a {@link PlaybackController} for the given request. */
        PlaybackController create(MediaRequest position);

        /**
         * Sets the {@link LoadErrorPolicy} used by the controllers created from this factory.
         *
         * @param loadErrorHandlingPolicy A {@link LoadErrorPolicy}.
         * @return This factory, for convenience.
         */
        Factory setLoadErrorPolicy(LoadErrorPolicy loadErrorHandlingPolicy);

        /**
         * Sets the {@link DrmProvider} used by the controllers created from this factory.
         *
         * @param drmSessionManagerProvider A {@link DrmProvider}.
         * @return This factory, for convenience.
         */
        Factory setDrmProvider(DrmProvider drmSessionManagerProvider);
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
        void onStateChanged(PlaybackController playbackController, Timeline3 context);

    }

    /**
     * Identifier passed to {@link #createSource(Wrapper, BufferPool, long)}.
     */
    final class Wrapper extends PeriodKey {

        /**
         * Wraps an existing key so it can be passed to createSource.
         */
        public Wrapper(PeriodKey other) {
            super(other);
        }

        public Wrapper(Object periodUid) {
            super(periodUid);
        }

        /**
         * Arguments go to PeriodKey unchanged and in the same order.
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
            // The copy from copyWithUid is wrapped again, so callers keep a Wrapper rather than a
            // bare PeriodKey.
            return new Wrapper(super.copyWithUid(newPeriodUid));
        }
    }

    /** Returns the request this controller plays. */
    MediaRequest getSession();

    /**
     * Returns the current state.
     *
     * @return The state.
     */
    Timeline3 getState();

    /** Releases an output created by {@link #createSource(Wrapper, BufferPool, long)}. */
    void setOutput(MediaOutput output);

    /**
     * Prepares the controller for the given callback.
     */
    void prepare(Callback callback, TransferMonitor monitor, PlayerTag popAntLink);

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
    void addListener(Handler handler, SourceEventListener videoRendererEventListener);

    void removeListener(SourceEventListener manifestEventListener);

    /**
     * As with addListener, the handler is needed only here; removeAnalyticsListener takes just the
     * listener.
     */
    void addAnalyticsListener(Handler handler, PlaybackEventListener analyticsListener);

    /** Removes a {@link PlaybackEventListener} from the controller. */
    void removeAnalyticsListener(PlaybackEventListener analyticsListener);

    /**
     * Each output returned here is later handed back to setOutput, which releases it. The output
     * starts from startTimeUs.
     */
    MediaOutput createSource(Wrapper outputBuffer, BufferPool drmSession, long startTimeUs);
}
