package io.nn.lpop;

/**
 * Source read by the player. Listeners added here receive SourceEvent callbacks.
 */
public interface PlaybackSource {

    interface EventListener {
        void onEvent(SourceEvent event);
    }

    int read(TrackFormat format) throws PlayerException;

    int position();

    int size();

    void cancel();

    String getName();

    void addListener(EventListener listener);
}
