/*
 * Notice that a session was created, exposing the id read from the session_id key. The public
 * constructor sets the event type.
 */
package im.crisp.client.internal.incoming;

import im.crisp.client.internal.event.BaseEvent;

import com.google.gson.annotations.SerializedName;

public final class SessionCreatedEvent extends BaseEvent {

    public static final String TYPE = "session:created";

    @SuppressWarnings("FieldCanBeLocal")
    @SerializedName("session_id")
    private String sessionId;

    public SessionCreatedEvent() {
        this.eventType = TYPE;
    }

    public final String getSessionId() {
        return this.sessionId;
    }
}
