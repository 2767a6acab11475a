/*
 * Contract for a named source that can be closed, reports a position and a size, decodes into a
 * Buffer, and sends Event values to a Listener set through setListener.
 */
package io.nn.lpop;

import com.google.android.exoplayer2.decoder.Buffer;
import com.google.android.exoplayer2.decoder.DecoderException;

public interface MediaSource {

    void close();

    int getPosition();

    int getSize();

    void setListener(Listener listener);

    /**
     * Failure is reported through the checked DecoderException.
     */
    int decode(Buffer buffer) throws DecoderException;

    String getName();

    interface Listener {

        void onEvent(Event event);
    }
}
