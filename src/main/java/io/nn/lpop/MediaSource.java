package io.nn.lpop;

public interface MediaSource {

    void close();

    int getPosition();

    int getSize();

    void setListener(Listener listener);

    /**
     * Failure is reported through the checked DecodeException.
     */
    int decode(Buffer buffer) throws DecodeException;

    String getName();

    interface Listener {

        void onEvent(Event event);
    }
}
