/*
 * Media source that reads for a given format, reports its position and size, can be cancelled and
 * named, and passes SourceEvent values to added listeners. read may fail with PlaybackException.
 */
package io.nn.lpop;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackException;

public interface PlaybackSource {

    interface EventListener {
        void onEvent(SourceEvent event);
    }

    int read(Format format) throws PlaybackException;

    int position();

    int size();

    void cancel();

    String getName();

    void addListener(EventListener listener);
}
