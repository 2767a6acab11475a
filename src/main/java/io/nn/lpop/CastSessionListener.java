package io.nn.lpop;

/**
 * Keeps the media client of the current cast session. It is null before connecting and after the
 * session ends.
 */
public abstract class CastSessionListener {
    private TaskScheduler mediaClient;

    protected TaskScheduler getRemoteMediaClient() {
        return this.mediaClient;
    }

    public void onMediaStatusUpdated() {
    }

    public void onSendingRemoteMediaRequest() {
    }

    public void onSessionConnected(CastConnection session) {
        // A null session clears the client instead of keeping a stale one.
        this.mediaClient = session != null ? session.getMediaClient() : null;
    }

    public void onSessionEnded() {
        this.mediaClient = null;
    }
}
