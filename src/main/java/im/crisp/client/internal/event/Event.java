package im.crisp.client.internal.event;

import java.io.Serializable;

/**
 * Base of every event received from the chat socket. The type tag is transient so it never
 * appears in the JSON payload.
 */
public abstract class Event implements Serializable {
    protected transient String eventType;
}
