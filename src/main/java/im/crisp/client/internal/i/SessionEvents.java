package im.crisp.client.internal.i;

import im.crisp.client.data.SessionEvent;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import im.crisp.client.internal.event.Request;

/**
 * A request for the "session:event" event.
 */
public final class SessionEvents extends Request
{
    /** Session events request event name. */
    public static final String EVENT = "session:event";

    /** List of the Session events to track. */
    @SerializedName("events")
    private final List<SessionEvent> events;

    public SessionEvents(List<SessionEvent> events)
    {
        this.event = EVENT;
        // The list is stored by reference, not copied. Changes made before serialization appear in
        // the payload.
        this.events = events;
    }
}
