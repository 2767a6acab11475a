/*
 * Base listener for Cast sessions with no-op hooks to override; it holds the session's remote
 * media client from connect until the session ends.
 */
package io.nn.lpop;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public abstract class CastSessionListener {
    private RemoteMediaClient mediaClient;

    protected RemoteMediaClient getRemoteMediaClient() {
        return this.mediaClient;
    }

    public void onMediaStatusUpdated() {
    }

    public void onSendingRemoteMediaRequest() {
    }

    public void onSessionConnected(CastSession session) {
        // A null session clears the client instead of failing.
        this.mediaClient = session != null ? session.getRemoteMediaClient() : null;
    }

    public void onSessionEnded() {
        this.mediaClient = null;
    }
}
